/*
 * Base for ad adapters that turns network callbacks into EventBus events and works out when the
 * ad's activity is really on screen. A display goes through notifyAdDisplayed and then, for
 * full-screen formats, showAdIfAllowed. That path reports the passed view or the foreground
 * activity if it is on the allowed list. Otherwise it listens for foreground changes until an
 * allowed activity appears. destroy removes both listeners, releases the feature flow manager and
 * nulls it, so later callbacks skip their manager calls.
 */
package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.engine.lifecycle.ForegroundActivityManager
import p.haeg.mediation.AdEvent.APP_ON_FOREGROUND_ACTIVITY_CHANGED
import p.haeg.mediation.AdEvent.APP_ON_USER_CONSUMED
import p.haeg.mediation.AdEvent.BEFORE_AD_FORCE_CLOSED
import p.haeg.mediation.AdEvent.ON_AD_ACTIVITY_DISPLAYED
import p.haeg.mediation.AdEvent.ON_AD_CLICKED
import p.haeg.mediation.AdEvent.ON_AD_CLOSED
import p.haeg.mediation.AdEvent.ON_AD_DISPLAYED
import p.haeg.mediation.AdEvent.ON_AD_LOADED
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseAdAdapter(private val adParams: AdSession, featureFlowManager: FeatureFlowManager?) : AdListener3 {

    var featureFlowManager: FeatureFlowManager? = featureFlowManager
        private set

    val resourceHolder = WebViewLoader()
    val eventBus: EventBus = adParams.eventBus

    val adShownFlag = AtomicBoolean(false)

    /**
     * Read on every access, so it becomes null once destroy has cleared featureFlowManager.
     */
    val activityClassNames: List<String>?
        get() = featureFlowManager?.params?.displayActivityClassNameList

    val adNetworkParams: AdSession
        get() = adParams

    fun showAdIfAllowed(adNetworkView: Any?) {
        // Guard on the whole list: with ["a.B"] and no class a.B loadable, the method returns
        // without notifying or registering a listener.
        if (!activityClassNames.hasAllowedActivity()) return
        if (adNetworkView is Activity && adNetworkView.isActivityAllowed()) {
            notifyActivityDisplayed(adNetworkView)
            return
        }
        // Falls back to the tracked foreground activity when the passed view is not itself an
        // allowed Activity.
        val activity = ForegroundActivityManager.currentActivity
        if (activity.isActivityAllowed()) {
            notifyActivityDisplayed(activity)
        } else {
            registerForegroundListener()
        }
    }

    open fun onBeforeDisplay() {

    }

    open fun onAfterDisplay() {

    }

    fun notifyAdDisplayed(view: Any?) {
        // The user-consumed signal goes to the global request manager for the media container
        // before the per-ad ON_AD_DISPLAYED event.
        notifyUserConsumed(adParams.mediatorData.mediaContainer)
        eventBus.emit(ON_AD_DISPLAYED, view)
        if (adParams.mediatorData.adFormat.isFullScreenFormat()) {
            showAdIfAllowed(view)
        }
        registerForceCloseListener()
    }

    override fun onAdDisplayed(view: Any?) {
        notifyAdDisplayed(view)
    }

    private fun beforeAdForceClose(activity: Activity?) {
        // Does nothing when eventsBridge or its verifier is null.
        adParams.eventsBridge?.verifier?.notifyTimeLimit(adParams = adParams)
    }

    open fun notifyActivityDisplayed(activity: Activity?) {
        eventBus.emit(ON_AD_ACTIVITY_DISPLAYED, activity)
    }

    private fun onForegroundActivityChanged(weakRefActivity: WeakReference<Activity>?) {
        // A cleared weak reference is ignored and the listener stays registered for the next
        // change.
        weakRefActivity?.get()?.let { activity ->
            if (activity.isActivityAllowed()) {
                unregisterForegroundListener()
                notifyActivityDisplayed(activity)
            }
        }
    }

    fun Activity?.isActivityAllowed(): Boolean {
        // The match is on the exact class name. A null activity or a null list gives false.
        return activityClassNames?.contains(this?.javaClass?.name) ?: false
    }

    override fun destroy() {
        unregisterForegroundListener()
        eventBus.removeListener(BEFORE_AD_FORCE_CLOSED, ::beforeAdForceClose)
        adParams.destroy()
        resourceHolder.cancel()
        featureFlowManager?.release()
        featureFlowManager = null
    }

    fun notifyUserConsumed(view: Any?) {
        // Emitted only for views the lifecycle registry reports as active.
        if (AdLifecycleRegistry.isActive(view)) {
            MibeFenManager.getAdRequestManager().emit(APP_ON_USER_CONSUMED, view)
        }
    }

    override fun onAdPaused() {
        featureFlowManager?.showAd()
    }

    override fun getAdNetworkParamsOwner(): AdSession {
        return adParams
    }

    override fun onAdClicked() {
        eventBus.emit(ON_AD_CLICKED, true)
    }

    override fun onAdClosed() {
        // The data flow restarts before listeners hear ON_AD_CLOSED.
        this.featureFlowManager?.startDataFlow()
        eventBus.emit(ON_AD_CLOSED, null)
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        notifyUserConsumed(adParams.mediatorData.mediaContainer)
        eventBus.emit(ON_AD_LOADED, adNetworkView)
    }

    fun registerForceCloseListener() {
        adParams.eventBus.addListener(BEFORE_AD_FORCE_CLOSED, ::beforeAdForceClose)
    }

    fun registerForegroundListener() {
        // Without foreground tracking the current activity is reported right away
        if (!ForegroundActivityManager.isActivityTracked) {
            // This path reports the current view from ReflectionUtils2 without checking it against
            // the allowed list.
            notifyActivityDisplayed(ReflectionUtils2.currentView())
        } else {
            MibeFenManager.getAdRequestManager().addListener(APP_ON_FOREGROUND_ACTIVITY_CHANGED, ::onForegroundActivityChanged)
        }
    }

    fun unregisterForegroundListener() {
        MibeFenManager.getAdRequestManager().removeListener(APP_ON_FOREGROUND_ACTIVITY_CHANGED, ::onForegroundActivityChanged)
    }

    // True when any of the listed classes is present at runtime
    fun List<String>?.hasAllowedActivity(): Boolean {
        // forEach yields Unit when the list exists, so the elvis only fires for a null list. An
        // empty list falls through to the final false.
        this?.forEach { identifier ->
            if (ClassChecker.classExists(identifier)) return true
        } ?: return false
        return false
    }
}
