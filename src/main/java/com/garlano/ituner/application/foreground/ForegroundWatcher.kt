/*
 * Reports when the app as a whole moves to the foreground or background by counting started
 * activities instead of tracking any single one. registerWith hooks a LifecycleCallbacks into the
 * Application. Each start or stop of a non-excluded activity moves one shared atomic counter. Only
 * the 0→1 and 1→0 transitions reach the abstract hooks.
 */
package com.garlano.ituner.application.foreground

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.atomic.AtomicInteger

abstract class ForegroundWatcher {
    /**
     * Matched by exact runtime class, so subclasses of a listed class still count; changing the
     * list while a listed activity is started unbalances the counter.
     */
    var excludedClasses: List<Class<*>> = emptyList()
    private val startedCount = AtomicInteger(0)

    protected abstract fun onForeground(activity: Activity)
    protected abstract fun onBackground(activity: Activity)

    private class LifecycleCallbacks(
        private val watcher: ForegroundWatcher,
        private val listener: ForegroundWatcher
    ) :
        Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {
            // The exclusion check runs first, so excluded activities never touch the counter; with
            // A started and B then started, the count goes 1→2 and only A triggers onForeground.
            if (!watcher.excludedClasses.contains(activity.javaClass) && watcher.startedCount.incrementAndGet() == 1) {
                listener.onForeground(activity)
            }
        }

        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {
            if (!watcher.excludedClasses.contains(activity.javaClass) && watcher.startedCount.decrementAndGet() == 0) {
                listener.onBackground(activity)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        fun registerWith(application: Application, watcher: ForegroundWatcher) {
            // The same instance serves as both counter owner and listener.
            val callbacks: Application.ActivityLifecycleCallbacks = LifecycleCallbacks(watcher, watcher)
            application.registerActivityLifecycleCallbacks(callbacks)
        }
    }
}
