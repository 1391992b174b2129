/*
 * Decides when an interstitial may be shown and keeps a list of ad network requests loading side
 * by side, each with a priority. showInterstitial counts clicks in preferences, checks the
 * first-show window and the click and interval triggers joined by the configured mode, then shows
 * the primary or best loaded request, or records a pending origin to show once a load finishes.
 * Listeners from createCallback feed load results back: success marks the request loaded and may
 * fulfil the pending show, failure schedules delayed retries on the handler keyed by request.
 * Frequency-cap counters in preferences are synced before loads, bumped on each load, and checked
 * before each load. attachActivity, onStop and onDestroy gate all of this through the started flag
 * and the attached activity.
 */
package com.garlano.coreprovider.ads.interstitials

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.garlano.coreprovider.ads.domain.AdFailureReason
import com.garlano.coreprovider.ads.domain.FrequencyCapPrefsCounter
import com.garlano.coreprovider.ads.domain.RemoteFrequencyCap
import com.garlano.coreprovider.ads.interstitials.factory.InterstitialAdFactory
import com.garlano.coreprovider.ads.listeners.AdLoadListener
import com.garlano.coreprovider.ads.listeners.AdShowListener
import com.garlano.coreprovider.consent.ConsentManager2
import com.garlano.coreprovider.preferences.AdsPreferences
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * preferLoaded chooses between waiting for the primary request and showing whichever loaded
 * request ranks highest; sessionFirstEnabled is read only by cancelAd.
 */
internal class InterstitialManager(
    private val preferLoaded: Boolean,
    private val sessionFirstEnabled: Boolean,
    private val factory: InterstitialAdFactory,
    private val config: FrequencyConfig,
    private val consentManager: ConsentManager2,
    private val preferences: AdsPreferences,
    private val adListener: AdLoadListener,
    private val callbacks: AdShowListener,
) : InterstitialController {

    /**
     * Only used in the log text of logNextShow, naming how the two show triggers are joined.
     */
    private val operatorName get() =
        when (config.getConditionMode()) {
            ConditionMode.OR -> "OR"
            ConditionMode.AND -> "AND"
        }

    companion object {
        private const val PRIORITY_HIGH = 100
        // Frequency cap key shared by all ad units
        private const val MAX_FREQ_ID = "all"
        private const val AD_UNIT_NAME = "interstitial"

        /**
         * On a non-forced load, a LOADED request whose success time is at least this old is loaded
         * again.
         */
        private val EXPIRATION_THRESHOLD_MS = TimeUnit.HOURS.toMillis(1)
        /**
         * scheduleRetry waits 3 s after the first failure and 10 s after the second; at
         * MAX_LOAD_ATTEMPTS or more it stops retrying.
         */
        private const val RETRY_DELAY_1RST_FAIL_MS = 3000L
        private const val RETRY_DELAY_2ND_FAIL_MS = 10000L
        private const val MAX_LOAD_ATTEMPTS = 3
        /**
         * After MAX_LOAD_ATTEMPTS failures, a non-forced load is refused until this many minutes
         * have passed since the last attempt started.
         */
        private const val ERROR_RELOAD_THROTTLE_MINUTES = 5L
    }

    /**
     * Set by attachActivity and cleared by onCreate, onStop and onDestroy; loading and showing
     * return early while it is false.
     */
    private var started = false
    private val lock = Object()
    private val handler: Handler
    /**
     * A value other than None means a show was asked for while a load was still running; the load
     * callbacks read it to show later or report failure.
     */
    private var pendingOrigin: ShowOrigin = ShowOrigin.None
    private var activity: Activity? = null
    private var requests: List<RequestInfo>
    /**
     * While true, showInterstitial shows without needing a trigger; a successful show or cancelAd
     * clears it and onDestroy sets it again.
     */
    private var firstSession = true
    private var dismissed = false

    /**
     * The click counter starts at zero for each new manager. Looper.myLooper()!! means the manager
     * must be built on a thread that has a looper, or construction throws.
     */
    init {
        resetClicks()
        requests = buildRequests()
        handler = Handler(Looper.myLooper()!!)
    }

    /**
     * delayLeft is in seconds, e.g. interval 60000 ms with the last dismissal 45 s ago gives 15;
     * with no recorded dismissal (-1) Long.MAX_VALUE is logged.
     */
    private fun logNextShow(time: Long) {
        val clicksLeft = (config.getClicksThreshold() - preferences.counter).coerceAtLeast(0)
        val prevShow = preferences.tertiaryTimestamp
        val delayLeft = if (prevShow == -1L) Long.MAX_VALUE
        else (config.getIntervalMillis() - (time - prevShow)).coerceAtLeast(0) / 1000

        if (firstSession) {
            Timber.d("Next interstitial at: now (session just started)")
        } else {
            Timber.d("Next interstitial at: $clicksLeft clicks left $operatorName $delayLeft seconds left")
        }
    }

    /**
     * One request per fallback network, in fallback order. Priority is 100 minus the nickname's
     * index in getNetworks, e.g. networks [a, b] gives b priority 99; a nickname missing from that
     * list gets null, which bestLoadedRequest skips and loadInterstitial refuses to load.
     */
    private fun buildRequests(): List<RequestInfo> {
        val fallbacks = factory.getFallbackNetworks()
        val configuredNetworks = factory.getNetworks()
        return fallbacks.map {
            val index = configuredNetworks.indexOf(it.nickname)
            val priority = if (index == -1) null
            else PRIORITY_HIGH - index
            RequestInfo(it.adUnitId, it.nickname, priority)
        }
    }

    /**
     * The first request in fallback order, or null when there are none.
     */
    private val primaryRequest: RequestInfo?
        get() = requests.getOrNull(0)

    /**
     * Among loaded requests with a priority, the one with the highest priority.
     */
    private val bestLoadedRequest: RequestInfo?
        get() = requests
            .filter { it.isLoaded && it.getPriority() != null }
            .maxByOrNull { it.getPriority()!! }

    /**
     * The bound is inclusive: exactly one hour counts as expired.
     */
    private fun isOlderThanHour(now: Long, then: Long): Boolean {
        return now - then >= EXPIRATION_THRESHOLD_MS
    }

    /**
     * Resolve a [FrequencyCapPrefsCounter]
     * - Creates it if null
     * - If the existing cap has expired, reset it
     * - Increase impressions
     */
    private fun resolveCap(
        current: FrequencyCapPrefsCounter?,
        config: RemoteFrequencyCap
    ): FrequencyCapPrefsCounter? {
        // If createFromCap yields null, null is returned and the caller removes the stored
        // counter.
        val now = System.currentTimeMillis()
        val withoutCounters = if (current == null || current.isExpired(now)) {
            FrequencyCapPrefsCounter.createFromCap(config, now)
        } else current
        return withoutCounters?.incrementImpressions()
    }

    /**
     * Removes the shared "all" counter when no config caps all units or when it has expired.
     * Per-request counters are removed when expired or when no config matches the request's ad
     * unit id; they are stored under the nickname but matched to config by id.
     */
    private fun syncFrequencyCaps() {
        val configs = config.getFrequencyCaps()

        // First cleanup. Remove if no more config or expired
        val hasAll = configs.any { it.capAllAdUnits }
        val lastCap = System.currentTimeMillis()
        val allCounter = preferences.getFrequencyCap(AD_UNIT_NAME, MAX_FREQ_ID)
        if (hasAll.not() || (allCounter != null && allCounter.isExpired(lastCap))) {
            preferences.removeFrequencyCap(AD_UNIT_NAME, MAX_FREQ_ID)
        }
        // Iterate requests, to ensure no stored frequencycap cannot be dangling
        requests.forEach { req ->
            val current = preferences.getFrequencyCap(AD_UNIT_NAME, req.getNickname())
            if (current != null) {
                if (current.isExpired(lastCap)) {
                    preferences.removeFrequencyCap(AD_UNIT_NAME, req.getNickname())
                } else if (configs.none { it.adUnit == req.getId() }) {
                    preferences.removeFrequencyCap(AD_UNIT_NAME, req.getNickname())
                }
            }
        }
    }

    /**
     * Apply frequency capping rules for specific request
     */
    private fun applyFrequencyCap(request: RequestInfo) {
        // Only the first matching config of each kind is used. Missing configs drop their stored
        // counters; a config that exists but is not enabled leaves its counter untouched.
        val caps = config.getFrequencyCaps()
        val maxCap = caps.firstOrNull { it.capAllAdUnits }
        val cap = caps.firstOrNull { it.adUnit == request.getId() }

        // Drop stored counters that no longer have a config
        if (maxCap == null) {
            preferences.removeFrequencyCap(AD_UNIT_NAME, MAX_FREQ_ID)
        }
        if (cap == null) {
            preferences.removeFrequencyCap(AD_UNIT_NAME, request.getNickname())
        }

        if (maxCap != null && maxCap.isCapEnabled()) {
            resolveCap(preferences.getFrequencyCap(AD_UNIT_NAME, MAX_FREQ_ID), maxCap)
                .let {
                    if (it == null) preferences.removeFrequencyCap(AD_UNIT_NAME, MAX_FREQ_ID)
                    else preferences.setFrequencyCap(AD_UNIT_NAME, MAX_FREQ_ID, it)
                }

        }
        if (cap != null && cap.isCapEnabled()) {
            resolveCap(preferences.getFrequencyCap(AD_UNIT_NAME, request.getNickname()), cap)
                .let {
                    if (it == null) preferences.removeFrequencyCap(AD_UNIT_NAME, request.getNickname())
                    else preferences.setFrequencyCap(AD_UNIT_NAME, request.getNickname(), it)
                }
        }
    }

    /**
     * Either reached cap blocks the load. Expired counters do not block even if they have not yet
     * been removed, and a per-request counter is only consulted while a config exists for that ad
     * unit id.
     */
    private fun isCapped(request: RequestInfo): Boolean {
        val caps = config.getFrequencyCaps()
        val maxCap = caps.firstOrNull { it.capAllAdUnits }
        val cap = caps.firstOrNull { it.adUnit == request.getId() }
        val now = System.currentTimeMillis()

        if (maxCap != null) {
            val maxCapProps = preferences.getFrequencyCap(AD_UNIT_NAME, MAX_FREQ_ID)
            if (maxCapProps != null && !maxCapProps.isExpired(now)) {
                if (maxCapProps.isCapReached()) {
                    return true
                }
            }
        }
        if (cap != null) {
            val cap = preferences.getFrequencyCap(AD_UNIT_NAME, request.getNickname())
            if (cap != null && !cap.isExpired(now)) {
                if (cap.isCapReached()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * No stored timestamp passes, and so does one in the future. Otherwise the elapsed time must
     * reach timeToFirst, e.g. 120000 ms with the timestamp 100 s ago gives false.
     */
    private fun hasPassedFirstWindow(time: Long): Boolean {
        val firstWindowTimestamp = preferences.primaryTimestamp
        return when {
            firstWindowTimestamp == -1L -> true
            firstWindowTimestamp > time -> true
            time - firstWindowTimestamp >= config.getTimeToFirstMillis() -> true
            else -> false
        }
    }

    /**
     * Persists the new count, so clicks carry over until a show resets them.
     */
    private fun incrementClicks(): Int {
        val newClicks = preferences.counter + 1
        preferences.counter = newClicks
        return newClicks
    }

    /**
     * Reflects only the first-show window, not frequency caps or load state.
     */
    @Synchronized
    override fun isAdAvailable(): Boolean {
        return hasPassedFirstWindow(System.currentTimeMillis())
    }

    /**
     * Rebuilds requests from the factory and swaps them under lock only if they differ. The old
     * requests are then released, and loading restarts without force when the manager is started
     * with an activity.
     */
    @Synchronized
    override fun requestAd() {
        val (requestsBeforeChanges, requestsChanged) = synchronized(lock) {
            val old = requests
            val new = buildRequests()
            val changed = RequestInfo.differs(old, new)
            if (changed) {
                requests = new
            }
            old to changed
        }
        // Proceed to cancel requests.
        if (requestsChanged) {
            requestsBeforeChanges.forEach {
                it.release()
            }
            if (started && activity != null) {
                loadAll(false)
            }
        }
    }

    /**
     * When sessionFirstEnabled, ends first-session mode so the next show needs a trigger, and
     * calls preferences.resetCounter(1).
     */
    override fun cancelAd() {
        if (sessionFirstEnabled) {
            Timber.d("Cancelling session first interstitial")
            firstSession = false
            preferences.resetCounter(1)
        }
    }

    /**
     * Resets per-session flags. If the first window has not passed, nothing is preloaded here;
     * loading then starts from showInterstitial once the window passes, because unloaded requests
     * make it call loadAll(true).
     */
    @Synchronized
    override fun attachActivity(activity: Activity) {
        this.activity = activity
        started = true
        dismissed = false
        pendingOrigin = ShowOrigin.None
        if (isAdAvailable().not()) {
            Timber.d("Ignoring preload request. User hasn't reached condition \"time to first interstitial\"")
            return
        }
        callbacks.onAdClosed()
        loadAll(false)
    }

    /**
     * Only clears started; the attached activity and requests are kept.
     */
    @Synchronized
    override fun onCreate() {
        started = false
    }

    /**
     * Releases every request and drops all retries. firstSession is set back to true so the next
     * session shows at its first chance.
     */
    @Synchronized
    override fun onDestroy() {
        cancelAllRequests()
        handler.removeCallbacksAndMessages(null)
        pendingOrigin = ShowOrigin.None
        started = false
        firstSession = true
    }

    /**
     * Drops scheduled retries but keeps the requests, so ads already loaded can be shown after the
     * next attachActivity.
     */
    @Synchronized
    override fun onStop() {
        handler.removeCallbacksAndMessages(null)
        pendingOrigin = ShowOrigin.None
        started = false
        dismissed = false
    }

    /**
     * Path for a pending show fulfilled from a load callback; reports a failed show if the manager
     * has stopped meanwhile.
     */
    private fun showWithOrigin(request: RequestInfo, origin: ShowOrigin) {
        if(!started) {
            callbacks.onShowFailed()
            return
        }
        showNow(request, origin)
        pendingOrigin = ShowOrigin.None
    }

    /**
     * Assumes the request holds an ad. A successful show resets clicks and ends first-session
     * mode, and onAdShown is posted to the main looper; the interval clock is only restarted later
     * by onDismiss. If the ad cannot show, the request is force-reloaded and no failure is
     * reported.
     */
    private fun showNow(request: RequestInfo, origin: ShowOrigin) {
        if (!started) return
        val act = activity ?: return

        if (request.getInterstitial()!!.canShow(act)) {
            firstSession = false
            resetClicks()

            val name = request.getNickname()
            val priority = request.getPriority()

            Timber.d("Showing interstitial! (name=$name, origin=$origin, priority=$priority)")
            Handler(Looper.getMainLooper()).post {
                callbacks.onAdShown()
            }
        } else {
            loadWithMode(true, request)
        }
    }

    /**
     * True while any request is still loading; showInterstitial uses it to decide whether a
     * pending show is worth keeping.
     */
    private fun hasReadyRequest(): Boolean = requests.any { it.isLoading }
    private fun resetClicks() {
        preferences.counter = 0
    }

    @Synchronized
    override fun showInterstitial() {
        if (activity == null) return
        if (!started) return

        val time = System.currentTimeMillis()
        val isWindowPassed = hasPassedFirstWindow(time)

        if (!isWindowPassed) {
            // Can't. User hasn't reached the FirstWindowTimestamp condition
            Timber.d("Can't show interstitial (first minutes condition)")
            return;
        }

        // No click is counted while any request is unloaded; instead every request is
        // force-reloaded.
        if (requests.any { it.isNotLoaded }) {
            // Some may have never been loaded. Trigger a "parallel" preloading
            loadAll(true)
            return
        }

        val clicks = incrementClicks()
        val lastInterstitialTime = preferences.tertiaryTimestamp
        dismissed = false

        val zappingTrigger = clicks >= config.getClicksThreshold()
        // The timer trigger cannot fire until a dismissal time has been stored.
        val timerTrigger = lastInterstitialTime != -1L && (time - lastInterstitialTime) >= config.getIntervalMillis()

        logNextShow(time)

        // Combine both triggers according to the configured mode
        val allowTimedKill = when (config.getConditionMode()) {
            ConditionMode.OR -> zappingTrigger || timerTrigger
            ConditionMode.AND -> zappingTrigger && timerTrigger
        }

        if (allowTimedKill || firstSession) {
            // Zapping is chosen whenever the click trigger held, even if the timer also fired.
            val origin = if (zappingTrigger) ShowOrigin.Zapping else ShowOrigin.Timer

            // Requires at least one request; with an empty list this throws.
            val primary = primaryRequest!!
            val secondary = bestLoadedRequest

            // With preferLoaded the primary is shown or waited for, and only a primary that is
            // neither loaded nor loading falls back to the best loaded request. Otherwise the best
            // loaded request is shown at once, or the show waits while any request is loading.
            if (preferLoaded) {
                if (primary.isLoaded) {
                    // Primary loaded ad, show it
                    pendingOrigin = ShowOrigin.None
                    showNow(primary, origin)
                } else if (primary.isLoading) {
                    // Try waiting for it
                    pendingOrigin = origin
                } else if (secondary != null) {
                    // Show readyToShow other (secondary)
                    pendingOrigin = ShowOrigin.None
                    showNow(secondary, origin)
                } else {
                    // Nothing to show
                    pendingOrigin = ShowOrigin.None
                    callbacks.onShowFailed()
                }
            } else {
                if (secondary != null) {
                    // Show secondary asap.
                    pendingOrigin = ShowOrigin.None
                    showNow(secondary, origin)
                } else if (hasReadyRequest()) {
                    // Try waiting for secondary. but at least it's still loading.
                    pendingOrigin = origin
                } else {
                    pendingOrigin = ShowOrigin.None
                    callbacks.onShowFailed()
                }
            }
        }
    }

    /**
     * The retry is posted with the request's key as token, so loadWithMode and loadAll can cancel
     * it; E.g. first failure gives attempts 1 and a 3 s delay.
     */
    private fun scheduleRetry(request: RequestInfo) {
        val activity = activity ?: return
        val callback = createCallback(request)
        val loadAttempts = request.getLoadAttempts()
        val delayMs = when {
            loadAttempts <= 1 -> RETRY_DELAY_1RST_FAIL_MS
            loadAttempts < MAX_LOAD_ATTEMPTS -> RETRY_DELAY_2ND_FAIL_MS
            else -> {
                // Stop retrying
                Timber.d("Stopped retrying interstitial \"${request.getNickname()}\" at loadAttempts=$loadAttempts.")
                return
            }
        }
        val retryAtUptime: Long = SystemClock.uptimeMillis() + delayMs
        handler.postAtTime({
            loadInterstitial(activity, request, callback)
        }, request.getKey(), retryAtUptime)
    }

    /**
     * A fresh listener is made for each load attempt and bound to one request; its load callbacks
     * lock the manager like the public methods.
     */
    private fun createCallback(request: RequestInfo): InterstitialListener = object : InterstitialListener {

        // Only updates frequency-cap counters; the LOADED state is set in onAdShown below.
        override fun onAdLoaded() {
            applyFrequencyCap(request)
        }

        // Records the success time used for the one-hour expiry, then fulfils a pending show: with
        // preferLoaded only when this is the primary request, otherwise whichever request reports
        // first.
        override fun onAdShown() = synchronized(this@InterstitialManager) {
            if (activity == null) {
                return@synchronized
            }

            request.markLoaded(System.currentTimeMillis())
            Timber.d("Interstitial for \"${request.getNickname()}\" loaded (priority=${request.getPriority()})")

            val delayedOrigin = pendingOrigin
            if (delayedOrigin != ShowOrigin.None) {
                if (preferLoaded) {
                    if (request == primaryRequest) {
                        showWithOrigin(request, delayedOrigin)
                    }
                } else {
                    showWithOrigin(request, delayedOrigin)
                }
            }
        }

        // Reports for a request that is no longer loading, or when no activity is attached, are
        // ignored. markLoadError runs before scheduleRetry because the retry delay depends on the
        // updated attempt count.
        override fun onAdFailed(reason: AdFailureReason, isFatal: Boolean) = synchronized(this@InterstitialManager) {
            if (activity == null || request.getState() != LoadState.LOADING) {
                return@synchronized
            }

            Timber.d("Interstitial for \"${request.getNickname()}\" failed (attempts=${request.getLoadAttempts()})")

            request.markLoadError()

            scheduleRetry(request)

            val delayedOrigin = pendingOrigin

            // If the primary fails while it was being waited for, the best loaded request is shown
            // instead; any other failure while a show is pending is reported as a failed show.
            if (delayedOrigin != ShowOrigin.None) {
                if (preferLoaded && request == primaryRequest) {
                    val secondary = bestLoadedRequest
                    if (secondary != null) {
                        showWithOrigin(secondary, delayedOrigin)
                    } else {
                        callbacks.onShowFailed()
                    }
                } else {
                    callbacks.onShowFailed()
                }
            }
        }

        // Stores the dismissal time as the base for the interval trigger and force-reloads this
        // request, since its ad has been used.
        override fun onDismiss() = synchronized(this@InterstitialManager) {
            val now = System.currentTimeMillis()

            // Count the time to the next interstitial from now.
            preferences.tertiaryTimestamp = now
            dismissed = true
            loadWithMode(true, request)
        }
    }

    private fun cancelAllRequests() {
        requests.forEach { it.release() }
    }

    /**
     * A forced load first cancels every scheduled retry; frequency caps are synced before any
     * request loads.
     */
    private fun loadAll(force: Boolean) {
        if (force) {
            handler.removeCallbacksAndMessages(null)
        }
        syncFrequencyCaps()
        requests.forEach {
            loadWithMode(force, it)
        }
    }

    /**
     * Without force: NOT_LOADED is released and loaded, LOADING is left, LOADED reloads only once
     * older than an hour, and LOAD_ERROR retries straight away below MAX_LOAD_ATTEMPTS. With force
     * the request is always released and loaded.
     */
    private fun loadWithMode(force: Boolean, request: RequestInfo) {
        val activity = activity ?: return
        val now = System.currentTimeMillis()
        if (!force) {
            when (request.getState()) {
                LoadState.NOT_LOADED -> {
                    request.release()
                }
                LoadState.LOADING -> {
                    // It's already loading. fine. skip
                    return
                }
                LoadState.LOADED -> {
                    if (isOlderThanHour(now, request.getSuccessMillis()!!).not()) {
                        // It hasn't exceeded the threshold to release. Fine. no need to load
                        return
                    }
                    // It's loaded but has passed the 1h threshold. re-load
                }
                LoadState.LOAD_ERROR -> {
                    // Just ensure that we won't loop-it forever.
                    if (request.getLoadAttempts() >= MAX_LOAD_ATTEMPTS) {
                        // Measured from when the last attempt started, e.g. 3 failures with the
                        // last start 4 minutes ago are throttled, while 6 minutes releases and
                        // reloads.
                        val friendlyElapsedTimeSinceSinceLastAttempt = now - request.getLoadingStartMillis()
                        val minutesSinceSinceLastAttempt = TimeUnit.MILLISECONDS.toMinutes(friendlyElapsedTimeSinceSinceLastAttempt)
                        if(minutesSinceSinceLastAttempt < ERROR_RELOAD_THROTTLE_MINUTES) {
                            Timber.d("Throttled interstitial request (${request.getNickname()}) from LOAD_ERROR")
                            return
                        } else {
                            request.release()

                        }
                    }
                }
            }
        } else {
            request.release()
        }

        // Cancels a retry already posted for this request so it is not loaded twice.
        handler.removeCallbacksAndMessages(request.getKey())

        loadInterstitial(activity, request, createCallback(request))
    }

    /**
     * Skips loading when stopped, capped, or without a priority. The request is marked loading
     * only after the ad's load call returns; an exception is reported to the listener as a
     * non-fatal failure.
     */
    private fun loadInterstitial(activity: Activity, request: RequestInfo, listener: InterstitialListener) {
        if(started.not()) return

        if (isCapped(request)) {
            Timber.d("Ignoring interstitial request for nickname=${request.getNickname()} (reached frequency cap)")
            return
        }
        val name = request.getNickname()
        val priority = request.getPriority() ?: return

        Timber.d("Loading interstitial for \"$name\" (priority=$priority)")
        try {
            val ad = factory.createInterstitialAd(name)
            ad.loadInterstitial(activity, consentManager.getConsent(), listener, adListener, "parallel")
            request.markLoading(ad)
        } catch (e: Exception) {
            Timber.e(e, "Error when loading interstitial for \"$name\"")
            listener.onAdFailed(AdFailureReason.EXCEPTION_BEFORE_REQUEST, false)
        }
    }

}
