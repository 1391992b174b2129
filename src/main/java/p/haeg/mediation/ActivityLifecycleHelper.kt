package p.haeg.mediation

import android.app.Activity
import android.app.Application
import android.os.Build

/**
 * Utility methods for wiring up Activity lifecycle callbacks with support for older platforms.
 */
internal object ActivityLifecycleHelper {

    /**
     * Registers Activity lifecycle callbacks when supported by the Android version.
     *
     * @return the registered callback or `null` if registration is unavailable.
     */
    fun registerLifecycleCallbacks(
        activity: Activity?,
        onStoppedCallback: (Activity) -> Unit,
        onResumedCallback: (Activity) -> Unit,
        registrationUnavailableCallback: (() -> Unit)? = null,
    ): Application.ActivityLifecycleCallbacks? {
        // A null activity is reported the same way as an unsupported platform.
        if (activity == null) {
            registrationUnavailableCallback?.invoke()
            return null
        }

        // Activity.registerActivityLifecycleCallbacks exists only from API 29 (Q). Below that
        // nothing is registered, and the caller is told.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            object : ActivityLifecycleAdapter() {
                override fun onActivityResumed(resumedActivity: Activity) {
                    // Super runs before the caller's callback.
                    super.onActivityResumed(resumedActivity)
                    onResumedCallback(resumedActivity)
                }

                override fun onActivityStopped(stoppedActivity: Activity) {
                    super.onActivityStopped(stoppedActivity)
                    onStoppedCallback(stoppedActivity)
                }
            }.also { callback ->
                registerCallbacks(activity, callback)
            }
        } else {
            registrationUnavailableCallback?.invoke()
            null
        }
    }


    /**
     * Registers a lifecycle callback to an activity.
     *
     * @param activity The host activity
     * @param callbacks The lifecycle callback implementation
     */
    fun registerCallbacks(activity: Activity?, callbacks: ActivityLifecycleAdapter?) {
        // Null arguments are ignored silently, without a log entry.
        if (activity == null || callbacks == null) return

        try {
            // Failures are logged, not thrown, so registration never breaks the caller.
            activity.registerActivityLifecycleCallbacks(callbacks)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Unregisters a previously registered lifecycle callback from an activity.
     *
     * @param activity The host activity
     * @param callbacks The lifecycle callback implementation
     */
    fun unregisterCallbacks(
        activity: Activity?,
        callbacks: Application.ActivityLifecycleCallbacks?
    ) {
        if (activity == null || callbacks == null) {
            return
        }

        try {
            activity.unregisterActivityLifecycleCallbacks(callbacks)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Safely unregisters lifecycle callbacks on platforms that support callback removal.
     */
    fun unregisterIfSupported(
        activity: Activity?,
        lifecycleCallback: Application.ActivityLifecycleCallbacks?
    ) {
        // Uses the same API 29 guard as registration. Below Q nothing was registered, and the
        // per-activity method does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            unregisterCallbacks(activity, lifecycleCallback)
        }
    }
}
