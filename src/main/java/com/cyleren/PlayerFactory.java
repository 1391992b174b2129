/*
 * Builds an ExoPlayer and returns it inside a PlayerHandle. The buffer durations come from an int
 * array, and a series of reflection probes compares the Media3 version read at runtime with the
 * members actually present in the DASH and HLS modules. When a PlayerConfig is supplied, it also
 * sets adaptive track selection, can lift video size limits, and installs a bandwidth meter chosen
 * by a type code. With a null config, only the load control differs from the ExoPlayer defaults.
 */
package com.cyleren;

import android.content.Context;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.upstream.BandwidthMeter;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class PlayerFactory {

  public final Media3VersionInfo versionInfo;

  public PlayerFactory(Media3VersionInfo versionInfo) {
    this.versionInfo = versionInfo;
  }

  /**
   * bufferConfig needs at least four entries, in the order DefaultLoadControl.setBufferDurationsMs
   * takes them: min buffer, max buffer, buffer for playback, and buffer for playback after
   * rebuffer. loadEventListener is used only when loadControlConfig is not null.
   */
  public final PlayerHandle createPlayer(Context context, int[] bufferConfig, PlayerConfig loadControlConfig,
    LoadEventListener loadEventListener) {
    // The allocator trims on reset and hands out 65536-byte segments.
    DefaultLoadControl.Builder loadControlBuilder =
      new DefaultLoadControl.Builder().setAllocator(new DefaultAllocator(true, 65536)).setBufferDurationsMs(
        bufferConfig[0],
        bufferConfig[1],
        bufferConfig[2],
        bufferConfig[3]
      );
    // Detects a mismatch between the Media3 version and the DASH/HLS APIs present at runtime
    int version = Media3VersionInfo.versionInt();
    // Thresholds are tested from highest to lowest, so at most one probe branch runs. A version
    // below the lowest threshold skips the probes entirely.
    if (version >= 1003000300) {
      // Each probe compares whether the module reports DASH as available with whether a
      // version-specific member exists. A mismatch in either the DASH or the HLS comparison enters
      // the logging block.
      boolean isByteAccessible = versionInfo.isDashAvailable() == ReflectionChecker.hasMethod(
        Media3Class.MEDIA3_DASH_MEDIA_PERIOD.className(), "maybeUpdateFormatsForParsedText");
      if (!isByteAccessible || versionInfo.isHlsAvailable() != ReflectionChecker.hasMethod(
        Media3Class.MEDIA3_HLS.className().concat("$Factory"), "setSubtitleParserFactory")) {
        Media3VersionInfo.logTag();
        "Exoplayer dash: ".concat(versionInfo.dashVersion());
        "Exoplayer hls: ".concat(versionInfo.hlsVersion());
      }
    } else if (version >= 1002000300) {
      // This branch uses the same pattern, except the DASH side probes for a field rather than a
      // method.
      boolean isByteAccessible =
        versionInfo.isDashAvailable() == ReflectionChecker.hasField(
          Media3Class.MEDIA3_DASH.className(), "subtitleParserFactory");
      if (!isByteAccessible || versionInfo.isHlsAvailable() != ReflectionChecker.hasMethod(
        Media3Class.MEDIA3_HLS.className(), "canUpdateMediaItem")) {
        Media3VersionInfo.logTag();
        "Exoplayer dash: ".concat(versionInfo.dashVersion());
        "Exoplayer hls: ".concat(versionInfo.hlsVersion());
      }
    } else if (version >= 1001000300) {
      boolean isByteAccessible =
        versionInfo.isDashAvailable() == ReflectionChecker.hasField(
          Media3Class.MEDIA3_DASH.className(), "minLiveStartPositionUs");
      if (!isByteAccessible || versionInfo.isHlsAvailable() != ReflectionChecker.hasMethod(
        Media3Class.MEDIA3_HLS.className().concat("$Factory"), "setCmcdConfigurationFactory")) {
        Media3VersionInfo.logTag();
        "Exoplayer dash: ".concat(versionInfo.dashVersion());
        "Exoplayer hls: ".concat(versionInfo.hlsVersion());
      }
    } else if (version >= 1000000300) {
      boolean isByteAccessible = versionInfo.isDashAvailable() == ReflectionChecker.hasMethod(
        Media3Class.MEDIA3_DASH_MANIFEST_PARSER.className(), "parseDtsxChannelConfiguration");
      if (!isByteAccessible || versionInfo.isHlsAvailable() != ReflectionChecker.hasMethod(
        Media3Class.MEDIA3_HLS.className(), "getMediaItem")) {
        Media3VersionInfo.logTag();
        "Exoplayer dash: ".concat(versionInfo.dashVersion());
        "Exoplayer hls: ".concat(versionInfo.hlsVersion());
      }
    }

    // The probes never touch the builder, so the load control is the same whatever they find.
    DefaultLoadControl controller = loadControlBuilder.build();
    Objects.toString(loadControlConfig);
    ExoPlayer.Builder exoBuilder = new ExoPlayer.Builder(context);
    exoBuilder.setLoadControl(controller);
    // A null config leaves ExoPlayer's own track selector and bandwidth meter in place.
    if (loadControlConfig != null) {
      // The arguments follow the library constructor order: min duration for quality increase, max
      // duration for quality decrease, min duration to retain after discard, and bandwidth
      // fraction.
      AdaptiveTrackSelection.Factory abrConfig =
        new AdaptiveTrackSelection.Factory(
          loadControlConfig.minDurationForQualityIncreaseMs,
          loadControlConfig.maxDurationForQualityDecreaseMs,
          loadControlConfig.minDurationToRetainAfterDiscardMs,
          loadControlConfig.bandwidthFraction
        );
      try {
        // The selector is built by reflection. Any exception, such as a missing constructor, skips
        // both the parameter change and setTrackSelector, so the default selector stays.
        DefaultTrackSelector trackSelector = (DefaultTrackSelector) DefaultTrackSelector.class
          .getConstructor(Context.class, ExoTrackSelection.Factory.class)
          .newInstance(context, abrConfig);
        if (loadControlConfig.adjustTrackSelectorParameters) {
          DefaultTrackSelector.Parameters.Builder parametersBuilder =
            trackSelector.getParameters().buildUpon();
          // Clearing video size constraints removes the max width and height limits before the
          // parameters are written back.
          parametersBuilder.clearVideoSizeConstraints();
          trackSelector.setParameters(parametersBuilder);
        }

        exoBuilder.setTrackSelector(trackSelector);
      } catch (Exception e) {
        // No-op: fall back to default track selector
      }
      // The notifier is created for every meter type and receives the listener, but only the type
      // 3 meter is given it.
      BandwidthEventNotifier analyticsCollector = BandwidthEventNotifier.create(
        context,
        new SdkVersionChecker()
      );
      analyticsCollector.listener = loadEventListener;
      BandwidthMeter bandwidthMeter;
      // Type 1 uses a single initial estimate, type 2 uses per-network estimates on the default
      // meter, and type 3 uses CustomBandwidthMeter. Any other value gets an unconfigured
      // DefaultBandwidthMeter.
      switch (loadControlConfig.bandwidthMeterType) {
        case 1:
          DefaultBandwidthMeter.Builder defaultBuilder =
            new DefaultBandwidthMeter.Builder(context);
          defaultBuilder.setInitialBitrateEstimate(loadControlConfig.defaultBitrateEstimate);
          defaultBuilder.setSlidingWindowMaxWeight(loadControlConfig.slidingWindowMaxWeight);
          bandwidthMeter = defaultBuilder.build();
          break;
        case 2:
          DefaultBandwidthMeter.Builder splitBuilder =
            new DefaultBandwidthMeter.Builder(context);
          splitBuilder.setInitialBitrateEstimate(loadControlConfig.defaultBitrateEstimate);
          splitBuilder.setSlidingWindowMaxWeight(loadControlConfig.slidingWindowMaxWeight);
          // These per-key calls come after the single-value estimate. Keys 0, 1, 6, 7 and 8 get
          // the default estimate, while keys 2 to 5, 9 and 10 get the estimates from the
          // correspondingly named config fields.
          splitBuilder.setInitialBitrateEstimate(0, loadControlConfig.defaultBitrateEstimate);
          splitBuilder.setInitialBitrateEstimate(1, loadControlConfig.defaultBitrateEstimate);
          splitBuilder.setInitialBitrateEstimate(6, loadControlConfig.defaultBitrateEstimate);
          splitBuilder.setInitialBitrateEstimate(7, loadControlConfig.defaultBitrateEstimate);
          splitBuilder.setInitialBitrateEstimate(8, loadControlConfig.defaultBitrateEstimate);
          splitBuilder.setInitialBitrateEstimate(2, loadControlConfig.wifiBitrateEstimate);
          splitBuilder.setInitialBitrateEstimate(3, loadControlConfig.bitrateEstimate2g);
          splitBuilder.setInitialBitrateEstimate(4, loadControlConfig.bitrateEstimate3g);
          splitBuilder.setInitialBitrateEstimate(5, loadControlConfig.bitrateEstimate4g);
          splitBuilder.setInitialBitrateEstimate(9, loadControlConfig.bitrateEstimate5gSa);
          splitBuilder.setInitialBitrateEstimate(10, loadControlConfig.bitrateEstimate5gNsa);
          bandwidthMeter = splitBuilder.build();
          break;
        case 3:
          // A null context is passed on as a null application context instead of failing here.
          Context appContext = context == null ? null : context.getApplicationContext();
          HashMap<Integer, Long> initialBitrates = new HashMap<>();
          boolean resetOnNetworkChange = true;
          Clock clock = Clock.DEFAULT;
          long defaultBitrate = loadControlConfig.defaultBitrateEstimate;
          Set<Integer> keys = initialBitrates.keySet();
          for (Integer networkType : keys) {
            initialBitrates.put(networkType, defaultBitrate);
          }

          // Keys 2, 3, 4, 5, 9, 10 and 11 get the named estimates. Unlike type 2, no entries are
          // put for keys 0, 1, 6, 7 or 8, and key 11 takes bitrateEstimateType11.
          int slidingWindowMaxWeight = loadControlConfig.slidingWindowMaxWeight;
          long initialBitrateEstimate =
            loadControlConfig.wifiBitrateEstimate;
          initialBitrates.put(2, initialBitrateEstimate);
          initialBitrateEstimate =
            loadControlConfig.bitrateEstimate2g;
          initialBitrates.put(3, initialBitrateEstimate);
          initialBitrateEstimate =
            loadControlConfig.bitrateEstimate3g;
          initialBitrates.put(4, initialBitrateEstimate);
          initialBitrateEstimate =
            loadControlConfig.bitrateEstimate4g;
          initialBitrates.put(5, initialBitrateEstimate);
          initialBitrateEstimate =
            loadControlConfig.bitrateEstimate5gSa;
          initialBitrates.put(9, initialBitrateEstimate);
          initialBitrateEstimate =
            loadControlConfig.bitrateEstimate5gNsa;
          initialBitrates.put(10, initialBitrateEstimate);
          initialBitrateEstimate =
            loadControlConfig.bitrateEstimateType11;
          initialBitrates.put(11, initialBitrateEstimate);
          // The custom meter uses the system clock and resets on network change, and it is wired
          // to the analytics notifier built above.
          bandwidthMeter = new CustomBandwidthMeter(
            appContext,
            initialBitrates,
            slidingWindowMaxWeight,
            clock,
            resetOnNetworkChange,
            analyticsCollector
          );
          break;
        default:
          bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
      }
      exoBuilder.setBandwidthMeter(bandwidthMeter);
    }

    ExoPlayer exoPlayer = exoBuilder.build();
    // The ExoPlayer is wrapped twice, so callers receive only the PlayerHandle, never the
    // ExoPlayer directly.
    ExoPlayerAdapter exoWrapper = new ExoPlayerAdapter(exoPlayer);
    return new PlayerHandle(exoWrapper);
  }
}
