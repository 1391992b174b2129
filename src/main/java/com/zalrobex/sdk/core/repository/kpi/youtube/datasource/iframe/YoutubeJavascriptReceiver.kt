/*
 * Receives YouTube iframe player events from page JavaScript and forwards them to Kotlin
 * callbacks. Progress goes to the VideoProgressCallback. Ready, API-change, quality and state
 * events go to the YoutubeCallback. String quality values are converted with
 * VideoQuality.fromValue and integer state codes with PlayerState.fromValue.
 */
package com.zalrobex.sdk.core.repository.kpi.youtube.datasource.iframe

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.zalrobex.weplansdk.PlayerState
import com.zalrobex.weplansdk.VideoProgressCallback
import com.zalrobex.weplansdk.VideoQuality
import com.zalrobex.weplansdk.YoutubeCallback

@Keep
class YoutubeJavascriptReceiver(
        private val callback: YoutubeCallback,
        private val videoPlayCallback: VideoProgressCallback
) {

    @JavascriptInterface
    fun onApiChange() {
        callback.onApiChange()
    }

    @JavascriptInterface
    fun onError(error: Int): YoutubeCallback = callback


    @JavascriptInterface
    fun onPlaybackQualityChange(quality: String) {
        callback.onPlaybackQualityChange(VideoQuality.fromValue(quality))
    }

    @JavascriptInterface
    fun onProgressChanged(seconds: Int, progress: Float) {
        videoPlayCallback.onProgressChanged(seconds, progress)
    }

    @JavascriptInterface
    fun onReady() {
        callback.onReady()
    }

    @JavascriptInterface
    fun onStateChange(state: Int) {
        callback.onStateChange(PlayerState.fromValue(state))
    }
}
