package com.cyleren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.util.Clock;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import java.util.Map;

/**
 * A bandwidth meter with an initial estimate per network type, that reports every sample to the
 * notifier.
 */
public final class CustomBandwidthMeter implements BandwidthMeter {
  private final DefaultBandwidthMeter meter;

  public CustomBandwidthMeter(Context context, Map<Integer, Long> initialBitrates, int slidingWindowMaxWeight,
    Clock clock, boolean resetOnNetworkTypeChange, BandwidthEventNotifier notifier) {
    DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(context)
      .setSlidingWindowMaxWeight(slidingWindowMaxWeight)
      .setClock(clock)
      .setResetOnNetworkTypeChange(resetOnNetworkTypeChange);
    for (Map.Entry<Integer, Long> entry : initialBitrates.entrySet()) {
      builder.setInitialBitrateEstimate(entry.getKey(), entry.getValue());
    }
    this.meter = builder.build();
    Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
    meter.addEventListener(new Handler(looper), notifier);
  }

  @Override
  public long getBitrateEstimate() {
    return meter.getBitrateEstimate();
  }

  @Override
  public TransferListener getTransferListener() {
    return meter.getTransferListener();
  }

  @Override
  public void addEventListener(Handler eventHandler, EventListener eventListener) {
    meter.addEventListener(eventHandler, eventListener);
  }

  @Override
  public void removeEventListener(EventListener eventListener) {
    meter.removeEventListener(eventListener);
  }
}
