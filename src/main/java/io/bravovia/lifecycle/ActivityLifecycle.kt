/*
 * Tracks which activity is current and whether the app is in the foreground, and passes foreground
 * and background changes to registered listeners. initialize registers ActivityCallbacks on the
 * Application once initialized.set() succeeds. Every callback except the save-state one calls
 * record. record launches a request on the IO dispatcher, built by DataRequestFactory and sent
 * through the API client. RecordErrorHandler resets recorded when that launched request throws.
 */
package io.bravovia.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import io.bravovia.BravoviaLog
import io.bravovia.Settings
import io.bravovia.api.ApiClientProvider
import io.bravovia.api.factories.DataRequestFactory
import io.bravovia.atomic.AtomicFlag
import io.bravovia.kotlin.WeakReferenceDelegate
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Keep
object ActivityLifecycle {
    @Keep
    interface Listener {
        fun onForeground(activity: Activity) {}

        fun onBackground(activity: Activity?) {}
    }

    @JvmStatic
    var current: Activity? by WeakReferenceDelegate<Activity>()
        private set

    @JvmStatic
    var isForeground = false
        private set

    private val initialized = AtomicFlag()
    private val recorded = AtomicFlag()
    private val listeners = mutableSetOf<Listener>()

    private val activityLifecycleCallbacks = ActivityCallbacks()

    /**
     * With notifyImmediately, the listener gets onBackground with current, which may be null, when
     * the app is not in the foreground. Otherwise it gets onForeground, but only if current is
     * non-null.
     */
    @JvmStatic
    @JvmOverloads
    fun addListener(listener: Listener, notifyImmediately: Boolean = false) {
        listeners.add(listener)

        if (notifyImmediately) {
            if (!isForeground) listener.onBackground(current)
            else current?.run { listener.onForeground(this) }
        }
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * current may already have been set by initialize(Context) before the callbacks exist, so it
     * is recorded here.
     */
    internal fun initialize(app: Application) {
        if (!initialized.set()) return

        // When we're initialized this may already be the foreground activity
        current?.let { record(it) }

        app.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    /**
     * Seeds current from an Activity context only if nothing is tracked yet, then delegates to the
     * Application overload.
     */
    internal fun initialize(context: Context) {
        if (current == null && context is Activity) {
            current = context
        }

        initialize(context.applicationContext as Application)
    }

    private val coroutineScope by lazy { CoroutineScope(Dispatchers.IO) }

    /**
     * Returns false without launching anything when the asset key lookup or recorded.require()
     * throws. The request itself runs asynchronously, so its failure only reaches
     * RecordErrorHandler.
     */
    @Synchronized
    private fun record(context: Context): Boolean {
        return runCatching {
            val assetKey = Settings.requireAssetKey(context)
            recorded.require()

            coroutineScope.launch(RecordErrorHandler) {
                DataRequestFactory.buildRequest(context, assetKey).let {
                    ApiClientProvider.getClient().send(it)
                }
            }
        }.isSuccess
    }

    private class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            record(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            record(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            record(activity)

            isForeground = false
            listeners.forEach { it.onBackground(activity) }
        }

        override fun onActivityResumed(activity: Activity) {
            record(activity)

            // current and isForeground are updated before the listeners run, so the listeners see
            // the new state.
            current = activity
            isForeground = true
            listeners.forEach { it.onForeground(activity) }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStarted(activity: Activity) {
            record(activity)
            current = activity
        }

        override fun onActivityStopped(activity: Activity) {
            record(activity)
            // Clears current only if a later start has not replaced it. For example, going from A
            // to B, B starts before A stops, so current stays B.
            if (current == activity) {
                current = null
            }
        }
    }

    private object RecordErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            BravoviaLog.d("Failed to record foreground event", exception)
            recorded.reset()
        }
    }
}
