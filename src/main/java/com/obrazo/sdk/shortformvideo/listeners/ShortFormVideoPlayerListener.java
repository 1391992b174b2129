/*
 * Receives player events: ShortFormVideoPlayerBridge delivers ready, state, time, duration and
 * script errors, while the player's web client delivers video URLs and load errors.
 */
package com.obrazo.sdk.shortformvideo.listeners;

import com.obrazo.sdk.shortformvideo.PlayerConstants;
import com.obrazo.sdk.shortformvideo.player.WebViewShortFormVideoPlayer;

public interface ShortFormVideoPlayerListener {
    void onReady();
    void onStateChange(PlayerConstants.PlayerState state);
    void onCurrentSecond(double second);
    void onVideoDuration(double duration);
    void onError(String error);
    void onVideoUrl(String url);
    void onLoadError(WebViewShortFormVideoPlayer.ErrorDomain errorDomain, String error);
}
