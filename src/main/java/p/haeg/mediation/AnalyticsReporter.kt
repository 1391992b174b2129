package p.haeg.mediation

import java.util.concurrent.atomic.AtomicBoolean

/** Starts the SDK's analytics once, when the block-list config turns analytics on. */
object AnalyticsReporter {
    private val started = AtomicBoolean(false)

    @JvmStatic
    fun start() {
        if (SdkServices.getConfigService().isAnalyticsEnabled()) started.set(true)
    }

    fun isStarted(): Boolean = started.get()
}
