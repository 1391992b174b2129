/*
 * Holds the state of one mediated ad: its event bridges, mediator data, event bus, optional in-app
 * bidding, and a coroutine scope taken from the shared CoroutineScopes provider. The ad object is
 * held only weakly, so the session does not keep it alive. Loaders, views and flags are set on the
 * session after it is built. destroy() releases the mediator data, drops the loader and ad
 * reference, and cancels the scope.
 */
package p.haeg.mediation

import android.view.ViewGroup
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding
import com.mibefen.sdk.engine.listeners.AHListener
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope

class AdSession(
    val eventsBridge: AdEventTarget?,
    val mediatorData: MediatorExtraData,
    loadedAd: Any?,
    val eventBus: EventBus,
    val publisherEventsBridge: AHListener? = null,
    val inAppBidding: InAppBidding? = null
) {

    val scope: CoroutineScope = CoroutineScopes.instance.getDefaultScope()

    var adLoader: AdData2<*>? = null

    /**
     * Held weakly, so the ad object can be garbage collected; adView then reads null.
     */
    private var adViewRef: WeakReference<Any?> = WeakReference(loadedAd)

    var isShown: Boolean = false

    var isPaused: Boolean = false

    var adContainer: ViewGroup? = null

    var adPayload: Any? = null

    var isReady: Boolean = false
    var adId: String = ""

    var adView: Any?
        get() = adViewRef.get()
        set(value) {
            // Each set wraps the value in a new WeakReference rather than updating the old one.
            adViewRef = WeakReference(value)
        }

    /**
     * False both when there is no bridge and when the bridge has no verifier.
     */
    val isEventsBridgeReady: Boolean
        get() = eventsBridge?.verifier != null

    val hasBidding: Boolean
        get() = inAppBidding != null
    companion object {
        /**
         * Builds a session with no SDK (AdSdk.NONE), the BANNER format, no ad object and an event
         * bus on a fresh default scope.
         */
        fun createDefault(): AdSession {
            return AdSession(
                AdEventTarget(),
                MediatorExtraData(AdSdk.NONE, Any(), AdFormat.BANNER),
                null,
                EventBus(CoroutineScopes.instance.getDefaultScope())
            )
        }
    }
    /**
     * After destroy the scope is cancelled, so coroutines started on it stop and this session
     * should not be reused.
     */
    fun destroy() {
        mediatorData.release()
        adLoader = null
        adViewRef.clear()
        CoroutineScopes.instance.cancelScope(scope)
    }
}
