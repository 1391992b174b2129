/*
 * Enforces a publisher time limit on a displayed fullscreen ad. Display events from the event bus
 * start a coroutine timer; when it runs out, the ad's dialog is hidden or its activity is
 * finished, with before and after events emitted around the close. Lifecycle callbacks pause the
 * timer when the ad activity stops and restart it when it resumes, and totalDuration keeps the
 * elapsed time so a restart waits only for what is left. Two shared flows, fed by
 * foreground-activity-stopped and ad-closed events, are combined to record a success or failure
 * status in the ad cache.
 */
package p.haeg.mediation

import android.app.Activity
import android.app.Application
import android.app.Dialog
import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.lifecycle.ForegroundActivityManager
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine

/**
 * classNameList holds the fully qualified activity class names that count as the ad's own screens.
 * getForegroundClosableObject is asked for a replacement dialog when the stored one is no longer
 * showing.
 */
abstract class AdDisplayMonitor(
    var eventBus: EventBus?,
    val coroutineScope: CoroutineScope,
    private val mediation: AdSdk,
    val adNetwork: AdSdk,
    private val adFormat: AdFormat,
    private val classNameList: List<String>,
    private var getForegroundClosableObject: (() -> Any?)?
) : AdTrackerBase(), AdLifecycleHandler {

    override val eventsData: MutableList<EventBusParams<*>> = mutableListOf()

    /**
     * Limit in seconds, converted in awaitTimeout; at zero or below, startTimer does nothing, so
     * no limit is enforced.
     */
    @Volatile
    var publisherTimeout: Long = 0L

    var stateHolder: AdSdkConfig = SdkServices.configService

    /**
     * Set only in onActivityHidden; until then the status collector ignores every combined value.
     */
    private val isReleased = AtomicBoolean(false)

    private var dialogRef: WeakReference<Dialog>? = null
    private var activityRef: WeakReference<Activity>? = null

    private var timeoutJob: Job? = null
    /**
     * Milliseconds already waited, added only when a wait is cancelled.
     */
    private var totalDuration: Long = 0L
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    private var activityCheckJob: Job? = null
    private var closeJob: Job? = null
    private var collectJob: Job? = null
    /**
     * Neither flow replays, so a value emitted while no collector is active is dropped.
     */
    private val activityFlow = MutableSharedFlow<Boolean>()
    private val dialogFlow = MutableSharedFlow<Boolean>()


    override fun create(onDoneCallback: () -> Unit): AdTrackerBase? {
        // Returns null, so no tracker is set up, when the scope holder reports no time remaining
        // for this format and network.
        if (!MibeFenManager.getScopeHolder().hasTimeoutRemaining(adFormat, adNetwork)) {
            return null
        }
        super.create(onDoneCallback)
        return this
    }

    override fun fillEventsData() {
        eventsData.add(EventBusParams(AdEvent.ON_AD_ACTIVITY_DISPLAYED, ::onAdDisplayActivity))
        eventsData.add(EventBusParams(AdEvent.ON_AD_DIALOG_DISPLAYED, ::onAdDisplayDialog))
        eventsData.add(EventBusParams(AdEvent.ON_AD_CLOSED, ::onAdClosed))
        eventsData.add(EventBusParams(AdEvent.ON_AD_BLOCKED, ::onAdBlocked))
    }

    override fun releaseResources() {
        // stop() cancels with a plain cause, so the timer's completion handler still calls
        // finish().
        stop()
        publisherTimeout = 0L
        getForegroundClosableObject = null
        lifecycleCallbacks = null
        activityRef?.clear()
        dialogRef?.clear()
        timeoutJob?.cancel()
        timeoutJob = null
        eventBus = null
        activityCheckJob?.cancel()
        activityCheckJob = null
        closeJob?.cancel()
        closeJob = null
        collectJob?.cancel()
        collectJob = null
        unregisterStopListener()
    }

    open fun onAdClosed(ad: Any?) {
        closeJob?.cancel()
        // Reports the close on dialogFlow, which the combine in onAdDisplayActivity pairs with the
        // latest activityFlow value.
        closeJob = coroutineScope.launch {
            dialogFlow.emit(true)
        }
        stop()
    }

    open fun onAdBlocked(reasons: Array<AdBlockReason>?) {
        stop()
    }

    open fun onAdDisplayActivity(activity: Activity?) {
        // A null activity falls back to the top activity found by ReflectionUtils.
        activityRef = if (activity != null) {
            WeakReference(activity)
        } else {
            WeakReference(
                ReflectionUtils.getTopActivity()
            )
        }
        collectJob?.cancel()
        collectJob = coroutineScope.launch {
            // combine emits nothing until both flows have emitted once, then re-emits the latest
            // pair on each new value. For example, activity true and dialog true records
            // SUCCESS_TIME_LIMIT; any false records FAILURE_TIME_LIMIT.
            combine(activityFlow, dialogFlow) { activity, dialog -> Pair(activity, dialog) }
                .collect { (activity, dialog) ->
                    if (!isReleased.get()) return@collect
                    val status = if (activity && dialog) {
                        AdIntegrationStatus.SUCCESS_TIME_LIMIT
                    } else {
                        AdIntegrationStatus.FAILURE_TIME_LIMIT
                    }
                    AdRegistry.adCache.put(adFormat, status)
                    // Once the stopped activity was one of the ad classes, the stop listener is no
                    // longer needed.
                    if (activity) {
                        unregisterStopListener()
                    }
                }
        }
        MibeFenManager.getAdRequestManager().addListener(
            AdEvent.APP_ON_FOREGROUND_ACTIVITY_STOPPED,
            ::onForegroundActivityStopped
        )
        activityRef?.get()?.let { activity ->
            if (!classNameList.contains(activity.javaClass.name)) {
                reportLifecycleMismatch(activity.javaClass.name)
            } else {
                lifecycleCallbacks = ActivityLifecycleHelper.registerLifecycleCallbacks(
                    activity = activity,
                    onStoppedCallback = {
                        stop(SilentCancellationException())
                    },
                    onResumedCallback = {
                        startTimer()
                    }
                )
            }
        }
        // The timer starts whether or not callbacks were registered.
        startTimer()
    }

    private fun reportActivityNotFound() {
        val foregroundActivity =
            ForegroundActivityManager.getCurrentActivity()
        ErrorLogger.logError(
            AnrSource.TL_ACTIVITY_NOT_FOUND, "Foreground Activity: ${
                foregroundActivity?.javaClass?.name
            }\nCan not extract Ad Activity" +
                    "\nExpected Activities[${classNameList.joinToString(",")}]\n",
            "Mediation [$mediation]\nAdNetwork [$adNetwork]\nAdFormat [$adFormat]"
        )
    }

    private fun startTimer() {
        if (publisherTimeout > 0) {
            // Cancels any running timer first, so at most one timeoutJob is waiting.
            stop()
            timeoutJob = coroutineScope.launch {
                awaitTimeout()
                // Skips the check if the job was cancelled just as the delay returned.
                if (isActive) {
                    checkAdVisibility()
                }
            }.also { job ->
                job.invokeOnCompletion {
                    // finish() runs on normal completion and on any cancellation except the silent
                    // one.
                    if (it !is SilentCancellationException) finish()
                }
            }
        }
    }

    private fun stop(cause: CancellationException? = null) {
        timeoutJob?.cancel(cause)
        timeoutJob = null
    }

    // Time already waited is kept, so a restarted timer only waits for the rest.
    private suspend fun awaitTimeout() {
        val start = System.currentTimeMillis()
        try {
            // For example, a publisherTimeout of 5 gives 5000 ms; if the wait is cancelled after
            // 2000 ms, totalDuration becomes 2000 and the next wait is 3000 ms.
            delay(TimeUnit.SECONDS.toMillis(publisherTimeout) - totalDuration)
        } catch (ce: CancellationException) {
            totalDuration += System.currentTimeMillis() - start
            throw ce
        }
    }

    open fun checkAdVisibility() {
        val dialog = dialogRef?.get()
        // A tracked dialog takes precedence over any activity.
        if (dialog != null) {
            trackDialog(dialog)
        } else {
            // With an empty class list, activity ads are never checked or closed.
            if (classNameList.isNotEmpty()) {
                // If the stored activity was collected or never set, the current foreground
                // activity is used instead.
                if (activityRef?.get() == null) {
                    activityRef =
                        WeakReference(ForegroundActivityManager.getCurrentActivity())
                }
                activityRef?.get()?.let { activity ->
                    if (!classNameList.contains(activity.javaClass.name)) {
                        onActivityDisplayed(activity)
                        checkForegroundActivity()
                    } else {
                        // The close is passed as the callback of BEFORE_AD_FORCE_CLOSED rather
                        // than done directly.
                        eventBus?.emitWithCallback(
                            AdEvent.BEFORE_AD_FORCE_CLOSED,
                            activity
                        ) {
                            onActivityHidden(WeakReference(activity))
                        }
                    }
                } ?: reportActivityNotFound()
            }
        }
    }

    private fun trackDialog(dialog: Dialog) {
        // If the stored dialog is not showing, a showing Dialog from getForegroundClosableObject
        // replaces it; if there is none, nothing is closed.
        val dialogToUse = if (dialog.isShowing) {
            dialog
        } else {
            val currentDialog = getForegroundClosableObject?.invoke()
            if (currentDialog is Dialog && currentDialog.isShowing) {
                dialogRef = WeakReference(currentDialog)
                currentDialog
            } else {
                null
            }
        }
        dialogToUse?.let { activeDialog ->
            eventBus?.emitWithCallback(AdEvent.BEFORE_AD_FORCE_CLOSED, activeDialog) {
                closeDialogAfterLimit()
            }
        }
    }

    open fun onAdDisplayDialog(dialog: Dialog?) {
        if (dialog != null) {
            dialogRef = WeakReference(dialog)
        }
        startTimer()
    }

    private fun closeDialogAfterLimit() {
        // Runs on the main thread because the Dialog is touched.
        coroutineScope.launch(Dispatchers.Main) {
            dialogRef?.get()?.let { dialog ->
                dialog.hide()
                // The reference is cleared after hiding, so a later check does not close the same
                // dialog again.
                dialogRef?.clear()
                eventBus?.emit(
                    AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                    publisherTimeout
                )
                eventBus?.emit(AdEvent.AFTER_AD_FORCE_CLOSED, dialog)
            }
        }
    }

    private fun unregisterStopListener() {
        MibeFenManager.getAdRequestManager().removeListener(
            AdEvent.APP_ON_FOREGROUND_ACTIVITY_STOPPED,
            ::onForegroundActivityStopped
        )
    }

    fun onActivityDisplayed(activity: Activity) {

    }

    private fun onActivityHidden(activity: WeakReference<Activity>) {
        // Unregisters the lifecycle callbacks before the activity is finished. Setting isReleased
        // lets the status collector start recording.
        ActivityLifecycleHelper.unregisterIfSupported(activityRef?.get(), lifecycleCallbacks)
        lifecycleCallbacks = null
        isReleased.set(true)
        // finishTask is false, so the activity is finished without removing its task. The callback
        // then reports the timeout as exceeded.
        monitor(activity, ActionCallback {
            eventBus?.emit(
                AdEvent.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION,
                publisherTimeout
            )
        }, false)
    }

    /**
     * Force-closes the ad's activity on the main thread (finishAndRemoveTask when finishTask is
     * set, else finish), then runs the callback. A collected activity only runs the callback.
     */
    private fun monitor(activity: WeakReference<Activity>, callback: ActionCallback, finishTask: Boolean) {
        coroutineScope.launch(Dispatchers.Main) {
            // A collected or already finishing activity is left alone, but the callback still
            // runs.
            activity.get()?.takeIf { !it.isFinishing }?.let {
                if (finishTask) it.finishAndRemoveTask() else it.finish()
            }
            callback.call()
        }
    }

    private fun onForegroundActivityStopped(weakRefActivity: WeakReference<Activity>?) {
        weakRefActivity?.get()?.let {
            // Only the latest stopped activity is reported; it emits whether that activity belongs
            // to the ad classes.
            activityCheckJob?.cancel()
            activityCheckJob = coroutineScope.launch {
                activityFlow.emit(classNameList.contains(it.javaClass.name))
            }
        }
    }

    private fun checkForegroundActivity() {
        // With no foreground activity, nothing is closed or logged.
        ForegroundActivityManager.getCurrentActivity()?.let { activity ->
            if (!classNameList.contains(activity.javaClass.name)) {
                reportDifferentActivity(activity.javaClass.name)
            } else {
                eventBus?.emitWithCallback(AdEvent.BEFORE_AD_FORCE_CLOSED, activity) {
                    onActivityHidden(WeakReference(activity))
                }
            }
        }
    }

    private fun reportDifferentActivity(activityClassName: String) {
        reportActivityMismatch("Different Activity", activityClassName)
    }

    private fun reportLifecycleMismatch(activityClassName: String) {
        reportActivityMismatch("Different Activity for Lifecycle", activityClassName)
    }

    private fun reportActivityMismatch(
        mainInfo: String, activityClassName: String
    ) {
        val foregroundActivity =
            ForegroundActivityManager.getCurrentActivity()
        ErrorLogger.logError(
            AnrSource.TL_ACTIVITY_NOT_FOUND,
            "$mainInfo [$activityClassName]\nForeground Activity: ${
                foregroundActivity?.javaClass?.name
            }" +
                    "\nExpected Activities[${classNameList.joinToString(",")}]\n",
            "Mediation [$mediation]\nAdNetwork [$adNetwork]\nAdFormat [$adFormat]" +
                    "\nPublisherTimeout [$publisherTimeout]\nTotalDuration [$totalDuration]"
        )
    }
}
