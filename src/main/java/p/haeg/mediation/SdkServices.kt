/*
 * Holds the SDK's shared services: the ad config, the report config and the A/B-test store. Each
 * is wrapped in a ServiceHolder and also exposed cast to its own type, alongside a
 * WrapperScriptLoader registry. start decodes the report service on the service dispatcher, and
 * once that finishes it begins periodic refresh with every service.
 */
package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

object SdkServices {
    internal val serviceHolder = ServiceHolder(AdSdkConfig())
    internal val configService = serviceHolder.get() as AdSdkConfig
    internal val reportHolder = ServiceHolder(SdkConfig2())
    internal val reportService = reportHolder.get() as SdkConfig2
    internal val storeHolder = ServiceHolder(AbtTestConfig())
    internal val timeLimitStore = storeHolder.get() as AbtTestConfig
    internal val serviceRegistry = WrapperScriptLoader()

    fun getServiceHolder(): ServiceHolder = serviceHolder
    fun getConfigService(): AdSdkConfig = configService
    fun getReportHolder(): ServiceHolder = reportHolder
    fun getReportService(): SdkConfig2 = reportService
    fun getStoreHolder(): ServiceHolder = storeHolder
    fun getTimeLimitStore(): AbtTestConfig = timeLimitStore
    /**
     * Returns the same holder as getReportHolder.
     */
    fun getConfig(): ServiceHolder = reportHolder
    fun getSettings(): PreferenceStore = PreferenceStore

    fun start(
        serviceCoroutineDispatcher: CoroutineDispatcher,
        callbackCoroutineDispatcher: CoroutineDispatcher,
        ahCallback: AhCallback,
    ) {
        CoroutineScopes.getLazyScope().launch(serviceCoroutineDispatcher) {
            reportService.onDecoded(null)
        }.invokeOnCompletion {
            startPeriodicRefresh(
                serviceCoroutineDispatcher,
                callbackCoroutineDispatcher,
                ahCallback,
                configService,
                reportService,
                serviceRegistry,
                timeLimitStore
            )
        }
    }
}
