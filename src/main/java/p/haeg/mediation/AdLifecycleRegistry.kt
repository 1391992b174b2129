/*
 * Keeps one process-wide map from weak ad references to their lifecycle observers. Other code can
 * ask whether an ad's lifecycle is visible, release an ad's observers, or fire the displayed
 * callback once. Every lookup scans the entries and compares the referent by identity.
 */
package p.haeg.mediation

import androidx.lifecycle.Lifecycle
import com.mibefen.sdk.engine.lifecycle.AdLifecycleObserver
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object AdLifecycleRegistry {
    /**
     * WeakReference does not override equals, so each registration is its own key and callers must
     * scan entries rather than index by the ad.
     */
    private val observers = ConcurrentHashMap<WeakReference<Any>, AdLifecycleObserver>()

    fun register(
        adLifecycleObserver: AdLifecycleObserver
    ) {
        adLifecycleObserver.adReference?.let { observers[it] = adLifecycleObserver }
    }

    fun unregister(
        adLifecycleObserver: AdLifecycleObserver
    ) {
        adLifecycleObserver.adReference?.let { observers.remove(it) }
    }

    /**
     * Gives false for a null ad, an unregistered ad, or a missing lifecycle; only STARTED or
     * RESUMED count as active.
     */
    fun isActive(ad: Any?): Boolean {
        return ad?.let { ref ->
            observers.entries.find { entry -> entry.key.get() === ref }?.value?.lifecycleReference
                ?.let {
                    val state = (it.get() as Lifecycle?)?.currentState
                    return state == Lifecycle.State.STARTED || state == Lifecycle.State.RESUMED
                }
        } ?: false
    }

    fun removeAd(ad: Any?) {
        ad?.let { ref ->
            observers.keys.filter { it.get() === ref }.forEach {
                observers[it]?.release()
                observers.remove(it)
            }
        }
    }

    /**
     * Handles only the first matching entry and then removes it, so each registration fires
     * onDisplayed at most once.
     */
    fun notifyDisplayed(ad: Any) {
        observers.entries.firstOrNull { it.key.get() === ad }?.key?.let {
            observers[it]?.onDisplayed()
            observers.remove(it)
        }
    }
}
