/*
 * Finds the AudioTrack inside an ad object by a polled reflective search, then mutes it. start
 * launches a DynamicPoller whose delays, timeout and dispatchers come from the player config and
 * player params. When the poller delivers its result, the track's volume is set to 0 and the
 * callback's onComplete runs in a finally block, so it fires even if muting throws. release
 * cancels the poller.
 */
package p.haeg.mediation

import android.media.AudioTrack
import java.util.concurrent.TimeUnit

open class AudioTrackAdapter(private val playerParams: PlayerParams) : BasePlayerAdapter(playerParams),
    AdEventListener {
    private var audioTrackLoader: DynamicPoller<AudioTrack>? = null

    override fun start(adObject: Any?, callback: AdCallback<Any?>) {
        // A negative audio-track setting disables the feature, and a null ad object has nothing to
        // search. Both complete at once with null and start no poller.
        if (isAudioTrackDisabled() || adObject == null) {
            callback.onComplete(null); return
        }
        handleView(adObject)
        // The timeout is configured in seconds and converted to milliseconds, so a value of 5
        // becomes 5000. The poller reference is kept so that release can cancel it.
        audioTrackLoader = DynamicPoller.startPolling(
            PollerConfig(
                initialDelay = getPlayerConfig().getAudioTrackInitialDelay(),
                timeout = TimeUnit.SECONDS.toMillis(getPlayerConfig().getAudioTrackTimeout()),
                delayMultiplier = getPlayerConfig().getAudioTrackDelayMultiplayer(),
                coroutineScope = playerParams.getCoroutineScope(),
                coroutineContext = playerParams.getPlayerExtractorDispatcher(),
                callbackContext = playerParams.getCallbackDispatcher(),
                missingTimeKey = playerParams.getSharedPrefKeyForStats(),
                foundTimeKey = playerParams.getSharedPrefKeyForStats()
            ), { createAudioTrack(adObject) }, {
                discardTrack(it)
                try {
                    // The found track may be null, in which case the safe call skips muting but
                    // the callback still completes.
                    it?.setVolume(0f)
                } catch (e: Throwable) {
                    ErrorLogger.logError(e)
                } finally {
                    callback.onComplete(null)
                }
            })
    }

    private fun handleView(view: Any?) {
        // Nothing is done for the AdColony banner web view yet.
        if (playerParams.getReflectionId() == AdObjectType.ADCOLONY_BANNER_WEBVIEW) {
        }
    }

    private fun isAudioTrackDisabled() = getPlayerConfig().getAudioTrackMD() < 0

    private fun <T> discardTrack(audioTrack: T) {
    }

    /**
     * The AppLovin rewarded audio-track id searches without the deep-search flag, while every
     * other id also passes getDeepSearch(). The same getAudioTrackMD() value that
     * isAudioTrackDisabled tests is passed to both searches.
     */
    private fun createAudioTrack(view: Any?): AudioTrack? {
        return if (playerParams.getReflectionId() == AdObjectType.APPLOVIN_REWARDED_JSON_AUDIO_TRACK) {
            ReflectionUtils.findReflectedObject(
                playerParams.getReflectionId(),
                AudioTrack::class.java,
                view,
                getPlayerConfig().getAudioTrackMD()
            )
        } else {
            ReflectionUtils.findReflectedObject(
                playerParams.getReflectionId(),
                AudioTrack::class.java, view, getPlayerConfig().getAudioTrackMD(),
                getPlayerConfig().getDeepSearch()
            )
        }
    }

    /**
     * Clearing the field after cancelling makes a second release call do nothing.
     */
    override fun release() {
        audioTrackLoader?.cancel()
        audioTrackLoader = null
    }
}
