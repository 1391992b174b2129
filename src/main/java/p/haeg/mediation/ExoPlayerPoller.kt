/*
 * Watches the current activity for an ExoPlayer surface listener and publishes it on the event
 * bus. onActivityChanged starts a DynamicPoller whose condition looks up the listener by
 * reflection, using the configured md. When the poller succeeds, it emits AD_PLAYER_DATA_READY
 * with the found object. stopPoller cancels the poller and forgets it.
 */
package p.haeg.mediation

import android.app.Activity
import android.view.TextureView
import com.mibefen.sdk.configuration.model.adnetworks.RefDynamicPollerConfigAdNetworksDetails
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class ExoPlayerPoller(
    private var exoplayerDynamicPoller: RefDynamicPollerConfigAdNetworksDetails?,
    private val exoplayerMD: RefGenericConfigAdNetworksDetails?,
    private val coroutineScope: CoroutineScope,
    private val eventBus: EventBus,
) {
    /**
     * The running poller, kept so that stopPoller can cancel it. It is null before the first start
     * and after a stop.
     */
    private var task: DynamicPoller<*>? = null

    /**
     * A null activity is ignored and leaves any existing poller untouched.
     */
    fun onActivityChanged(activity: Activity?) {
        activity?.let { startPoller(it) }
    }

    fun stopPoller() {
        // Safe to call when nothing is running, because the task is null then.
        task?.cancel()
        task = null
    }


    private fun createSurfaceListener(activity: Activity): Any? {
        return try {
            // Searches the activity for a TextureView.SurfaceTextureListener, using exoplayerMD's
            // md as the lookup data.
            ReflectionUtils.findInstance(
                TextureView.SurfaceTextureListener::class.java,
                activity,
                exoplayerMD?.md
            )
        } catch (e: Exception) {
            // Lookup failures are logged and returned as null, so a throwing lookup counts the
            // same as "not found yet".
            ErrorLogger.log(e)
            null
        }

    }

    private fun startPoller(activity: Activity) {
        // Without a poller config, nothing is started and task stays as it was. Inside `run`, the
        // timing fields and hashCode() belong to that config.
        exoplayerDynamicPoller?.run {
            task = DynamicPoller.create(
                PollerConfig(
                    initialDelayMs = initialDelayMS,
                    maxDurationMs = timeoutMS,
                    delayMultiplier = delayMultiplier,
                    coroutineScope = coroutineScope,
                    pollerDispatcher = Dispatchers.Default,
                    callbackDispatcher = Dispatchers.Default,
                    pollerId = "G_javaClass_${hashCode()}_exoplayer",
                    pollerName = "Admob_GAM_Exoplayer",
                ),
                condition = {
                    createSurfaceListener(activity)
                }, onSuccess = {
                    it?.let {
                       // Only a non-null result is emitted, so listeners never receive a null
                       // player object.
                       eventBus.emit(AdEvent.ON_AD_PLAYER_DATA_READY, it)
                    }
                }
            )
        }
    }
}
