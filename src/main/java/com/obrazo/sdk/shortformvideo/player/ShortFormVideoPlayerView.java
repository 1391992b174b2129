/*
 * Wraps a WebViewShortFormVideoPlayer that fills this FrameLayout and ties playback to outside
 * events. Network loss pauses and network return plays, a lifecycle stop pauses, and a lifecycle
 * destroy releases the player. When the height wraps content, it is measured as 16:9 of the width.
 * Lifecycle callbacks arrive only once the view is added as an observer to a Lifecycle.
 */
package com.obrazo.sdk.shortformvideo.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.obrazo.sdk.youtube.utils.NetworkReceiver;

public class ShortFormVideoPlayerView extends FrameLayout implements NetworkReceiver.NetworkListener, DefaultLifecycleObserver {

    public final WebViewShortFormVideoPlayer player;
    public boolean isReceiverRegistered = false;
    public final NetworkReceiver networkReceiver;

    public ShortFormVideoPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public ShortFormVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortFormVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        player = new WebViewShortFormVideoPlayer(context);
        addView(player, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ));

        // The receiver is created here but not registered. isReceiverRegistered stays false unless
        // a caller sets it, and release reads that flag.
        networkReceiver = new NetworkReceiver(this);
    }

    @Override
    public void onNetworkAvailable() {
        // Playback commands are JavaScript calls posted to the main thread, so they take effect
        // asynchronously and only if the loaded page defines playVideo and pauseVideo.
        player.playVideo();
    }

    @Override
    public void onNetworkLost() {
        player.pauseVideo();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            // Keep a 16:9 aspect ratio when the height wraps content
            int height = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16;
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void configureViewport() {
        player.getSettings().setLoadWithOverviewMode(true);
        player.getSettings().setUseWideViewPort(true);
    }

    public void release() {
        // The player is detached before destroy so the layout stops holding the WebView. After
        // release the player should not be used again, since WebView methods must not be called
        // after destroy.
        this.removeView(player);
        player.removeAllViews();
        player.destroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The flag check plus the catch keep release from throwing, for example
            // when onDestroy follows a manual call.
            if (isReceiverRegistered) {
                this.getContext().unregisterReceiver(networkReceiver);
            }
        } catch (Exception exception) {

        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        release();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // Stop only pauses. The page stays loaded, and nothing here resumes playback on a later
        // start.
        player.pauseVideo();
    }
}
