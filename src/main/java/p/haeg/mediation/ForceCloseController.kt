/*
 * Subscribes to the session's event bus as soon as it is built. unsubscribe must be called to
 * detach the same bound listener again.
 */
package p.haeg.mediation

import android.app.Dialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.prebid.mobile.rendering.interstitial.AdBaseDialog

/**
 * Closes a Prebid [AdBaseDialog] once the ad was force-closed, by invoking its
 * private close handler on the main thread.
 */
internal class ForceCloseController(val adNetworkParams: AdSession) {

    init {
        adNetworkParams.eventBus.addListener(AdEvent.AFTER_AD_FORCE_CLOSED, ::afterAdForceClosed)
    }

    fun unsubscribe() {
        adNetworkParams.eventBus.removeListener(AdEvent.AFTER_AD_FORCE_CLOSED, ::afterAdForceClosed)
    }

    private fun afterAdForceClosed(dialog: Dialog?) {
        try {
            (dialog?.run {
                // Throws NoSuchMethodException when the method is absent, and that exception lands
                // in the catch below.
                val closeMethod = AdBaseDialog::class.java.getDeclaredMethod("handleCloseClick")
                closeMethod?.let {
                    closeMethod.isAccessible = true
                    // The invoke runs later on the main thread, inside the coroutine. An exception
                    // it throws is therefore outside this try block.
                    adNetworkParams.scope.launch(Dispatchers.Main) {
                        closeMethod.invoke(dialog)
                    }
                }
            })
        } catch (e: Exception) {
        }
    }

}
