/*
 * Tracks which activity is in the foreground and whether the app as a whole is foregrounded, and
 * reports changes as events through MibeFenManager. An activity is found by reflection on first
 * access or on reinitialize, and its application then gets activity lifecycle callbacks that keep
 * a started-activity counter and a weak reference to the resumed activity. Foreground and
 * background changes go through notifyForeground and notifyBackground, which set the shared
 * isForeground flag and call LifecycleManager before sending events. A process lifecycle observer
 * and memory trim callbacks add further background, low-memory and termination signals.
 */
package com.mibefen.sdk.engine.lifecycle

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import p.haeg.mediation.AdEvent
import p.haeg.mediation.CoroutineScopes
import p.haeg.mediation.LifecycleManager
import p.haeg.mediation.ReflectionUtils
import p.haeg.mediation.MibeFenManager

internal object ForegroundActivityManager {
    /**
     * Held weakly so the tracker does not keep a finished activity alive; it is replaced on each
     * resume and cleared when that activity stops or is destroyed.
     */
    private var foregroundActivityRef: WeakReference<Activity> = WeakReference(null)
    private val hasActivity = AtomicBoolean(false)
    private val firstLaunch = AtomicBoolean(true)
    /**
     * Counts activities between started and stopped; the step from 0 to 1 marks foreground and the
     * step back to 0 marks background.
     */
    private val startedActivityCount = AtomicInteger(0)

    private val isForeground = AtomicBoolean(false)
    /**
     * If no activity is tracked yet, this looks up the top activity by reflection and attaches to
     * it. If the weak reference has been cleared, it returns a fresh reflective lookup without
     * tracking it.
     */
    fun getCurrentActivity(): Activity? {
        // Lazily initialize if empty
        if (!hasActivity.get()) {
           ReflectionUtils.getTopActivity()?.let(ForegroundActivityManager::onActivityForegrounded)
        }
        return foregroundActivityRef.get()?:ReflectionUtils.getTopActivity()
    }

    private fun onActivityForegrounded(activity: Activity?) {
        activity?.let{
            it.application?.registerActivityLifecycleCallbacks(object :
                Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    // no-op
                }

                override fun onActivityStarted(activity: Activity) {
                    // getAndIncrement returns the value before the increment, so only the activity
                    // that starts while the count is 0 triggers notifyForeground.
                    val count = startedActivityCount.getAndIncrement()
                    if (count == 0) {
                        notifyForeground()
                    }
                }

                override fun onActivityResumed(activity: Activity) {
                    foregroundActivityRef.clear()
                    // The new reference is stored before the event is sent, so listeners get the
                    // same reference that getCurrentActivity returns.
                    foregroundActivityRef = WeakReference(activity)
                    MibeFenManager.sendEvent(
                        AdEvent.APP_ON_FOREGROUND_ACTIVITY_CHANGED,
                        foregroundActivityRef
                    )
                }

                override fun onActivityPaused(activity: Activity) {
                    // no-op
                }

                override fun onActivityStopped(activity: Activity) {
                    val current = startedActivityCount.get()
                    // Keeps the counter from going below zero when a stop arrives for an activity
                    // that was never counted; a count of 0 stays 0, and a count of 2 becomes 1.
                    val count = if (current > 0) startedActivityCount.decrementAndGet() else current
                    MibeFenManager.sendEvent(
                        AdEvent.APP_ON_FOREGROUND_ACTIVITY_STOPPED,
                        WeakReference(activity)

                    )
                    // A rotation stops and restarts the activity; skipping background while
                    // isChangingConfigurations is true keeps a configuration change from sending a
                    // background and foreground pair.
                    if (count == 0 && activity.isChangingConfigurations.not()) {
                        notifyBackground()
                    }
                    clearIfCurrent(activity)
                }

                // Clears only when the stopped or destroyed activity is the tracked one, so an
                // older activity stopping after a newer one resumed leaves the newer reference in
                // place.
                private fun clearIfCurrent(activity: Activity) {
                    if (foregroundActivityRef.get() == activity) {
                        foregroundActivityRef.clear()
                    }
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                    // no-op
                }

                override fun onActivityDestroyed(activity: Activity) {
                    clearIfCurrent(activity)
                }

            })
        }
        activity?.let {
            foregroundActivityRef = WeakReference(it)
            hasActivity.set(true)
            // Only the first attach sends an initial foreground, and only if none has been
            // signalled yet; the counter is set to 0 at that point.
            if (firstLaunch.getAndSet(false) && !isForeground.get()) {
                startedActivityCount.set(0)
                notifyForeground()
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun registerProcessLifecycleObserver(application: Application) {
        // getAndSet lets the observer be added at most once per process, even when reinitialize
        // runs again.
        if (!observerRegistered.getAndSet(true)) {
            try {
                ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {

                    override fun onStart(owner: LifecycleOwner) {
                        super.onStart(owner)
                    }

                    // The process-wide stop gives a second background signal beside the activity
                    // counter.
                    override fun onStop(owner: LifecycleOwner) {
                        super.onStop(owner)
                        notifyBackgroundIfForeground()
                    }
                })
            } catch (e: Exception) {

            }
        }
    }

    private fun registerComponentCallbacks(application: Application) {
        try {
            application.registerComponentCallbacks(object : ComponentCallbacks2 {
                override fun onConfigurationChanged(newConfig: Configuration) {
                    // no-op
                }

                override fun onLowMemory() {
                    reportWillTerminate("LOW_MEMORY")
                }

                override fun onTrimMemory(level: Int) {
                    // Moderate and background levels become low-memory warnings, complete and
                    // running-critical become termination warnings, and UI hidden counts as going
                    // to the background; other levels are ignored.
                    when (level) {
                        ComponentCallbacks2.TRIM_MEMORY_MODERATE -> reportLowMemory("MODERATE")

                        ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> reportWillTerminate("MEMORY_COMPLETE")
                        ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> reportWillTerminate("MEMORY_CRITICAL")
                        ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> reportLowMemory("BACKGROUND")
                        ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> notifyBackground()
                    }
                }
            })
        } catch (e: Exception) {
            // no-op
        }
    }

    /**
     * Clears the tracked flag and re-attaches to the current top activity; if none is found, the
     * tracker stays unattached and getCurrentActivity tries again lazily.
     */
    fun reinitialize() {
        // Reset and attempt to attach lifecycle/callbacks
        hasActivity.set(false)
        LifecycleManager.persistIfReady()

        val topActivity = ReflectionUtils.getTopActivity()
        topActivity?.let {
            onActivityForegrounded(it)
            CoroutineScopes.getLazyScope().launch(Dispatchers.Default) {
                registerProcessLifecycleObserver(it.application)
            }
            registerComponentCallbacks(it.application)
        } ?: run {
            hasActivity.set(false)
        }
    }

    /** Called when SDK decides the app is no longer in foreground */
    fun notifyBackground() {
        // The early return stops repeated background signals from the counter, the trim callback
        // and the process observer from sending duplicate events.
        if (isForeground.get().not()) return
        isForeground.set(false)
        LifecycleManager.onAppBackground()
        MibeFenManager.sendEvent(AdEvent.APP_ON_BACKGROUND, true)
    }

    /** Called when SDK decides the app is now in foreground */
    fun notifyForeground() {
        // Unlike notifyBackground there is no guard here, so each call sends APP_ON_FOREGROUND.
        isForeground.set(true)
        LifecycleManager.onAppForeground()
        MibeFenManager.sendEvent(AdEvent.APP_ON_FOREGROUND, true)
    }

    /** Called from ProcessLifecycleOwner.onStop if we needed backgrounding */
    fun notifyBackgroundIfForeground() {
        // The same check is repeated inside notifyBackground.
        if (isForeground.get()) notifyBackground()
    }

    fun isInForeground(): Boolean = isForeground.get()
    fun isActivityTracked(): Boolean = hasActivity.get()

    fun reportWillTerminate(reason: String) {
        MibeFenManager.sendEvent(
            AdEvent.APP_WILL_TERMINATE,
            reason
        )
    }

    fun reportLowMemory(reason: String) {
        MibeFenManager.sendEvent(
            AdEvent.APP_LOW_MEMORY_WARNING,
            reason
        )
    }

    /**
     * Although declared last, it is initialized with the object, before
     * registerProcessLifecycleObserver can be called.
     */
    private val observerRegistered = AtomicBoolean(false)


}
