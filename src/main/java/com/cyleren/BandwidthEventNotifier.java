package com.cyleren;

import android.content.Context;

import androidx.media3.exoplayer.upstream.BandwidthMeter;

/**
 * Hears the bandwidth meter's samples and passes them to the test's listener, if one is set.
 */
public final class BandwidthEventNotifier implements BandwidthMeter.EventListener {
  public final Context context;
  public final SdkVersionChecker sdkVersionChecker;
  public LoadEventListener listener;

  private BandwidthEventNotifier(Context context, SdkVersionChecker sdkVersionChecker) {
    this.context = context;
    this.sdkVersionChecker = sdkVersionChecker;
  }

  public static BandwidthEventNotifier create(Context context, SdkVersionChecker sdkVersionChecker) {
    return new BandwidthEventNotifier(context, sdkVersionChecker);
  }

  @Override
  public void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
    LoadEventListener current = listener;
    if (current != null) {
      current.onBandwidthSample(elapsedMs, bytesTransferred, bitrateEstimate);
    }
  }
}
