package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/** Reads the configs cached by earlier runs into the config services, on the given dispatcher. */
object InternalResources {
    @JvmStatic
    fun load(dispatcher: CoroutineDispatcher) {
        CoroutineScopes.getLazyScope().launch(dispatcher) {
            ClassChecker.runSafely {
                SdkServices.getConfigService().onDecoded(null)
                SdkServices.getReportService().onDecoded(null)
                SdkServices.getTimeLimitStore().onDecoded(null)
                SdkServices.serviceRegistry.onDecoded(null)
            }
        }
    }
}
