/*
 * Builds a VideoPlayer around an ExoPlayer whose buffering, track selection and bandwidth metering
 * come from the arguments. The core version code read through ExoPlayerInfo selects the API used
 * at each step: which reflective probes check the reported DASH and HLS module presence, how the
 * load control is built, and which player builder is used. When playerInfo is null only the load
 * control is applied, so the builder keeps its own track selector and bandwidth meter. The
 * deviceInfo given to the constructor also goes to the bandwidth meter factory and to the returned
 * adapter.
 */
package com.cyleren;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

public final class ExoPlayerFactory {
    /**
     * Supplies the module flags and module version strings; read on every createPlayer call.
     */
    public final ExoPlayerInfo deviceInfo;

    public ExoPlayerFactory(ExoPlayerInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * bufferingParams needs at least four entries, in setBufferDurationsMs order: minimum buffer,
     * maximum buffer, buffer for playback, buffer for playback after rebuffer, all in
     * milliseconds; fewer entries throw ArrayIndexOutOfBoundsException here. playerInfo may be
     * null.
     */
    @NonNull
    public final VideoPlayer createPlayer(@NonNull Context context, @NonNull int[] bufferingParams, PlayerSettings playerInfo, PlayerCallback callback) {
        DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
        // The allocator trims its memory on reset and hands out 65536-byte segments.
        builder.setAllocator(new DefaultAllocator(true, 65536));
        builder.setBufferDurationsMs(bufferingParams[0], bufferingParams[1], bufferingParams[2], bufferingParams[3]);
        ExoPlayerInfo versionInfo = this.deviceInfo;
        // Throws NullPointerException here if deviceInfo is null; the version code itself is read
        // statically.
        versionInfo.getClass();
        int apiVersion = ExoPlayerInfo.getVersionCode();
        // Whether the presence of the DASH and HLS modules agrees with the members expected for the core version
        boolean modulesMatch;
        // Thresholds are tested from newest to oldest, so the first one met wins: a code of
        // 2018500 fails the 2019000 test and uses the 2018000 probes. Each module flag must equal
        // its probe result, so a module reported absent while its member is found also counts as a
        // mismatch.
        if (apiVersion >= 2019000) {
            modulesMatch = versionInfo.hasDashModule() == ReflectionUtils.hasMethod(ExoPlayerClass.EXOPLAYER_DASH.getClassName().concat("$Factory"), "setCmcdConfigurationFactory")
                    && versionInfo.hasHlsModule() == ReflectionUtils.hasMethod(ExoPlayerClass.EXOPLAYER_HLS_MEDIA_SOURCE.getClassName().concat("$Factory"), "setTimestampAdjusterInitializationTimeoutMs");
        } else if (apiVersion >= 2018000) {
            modulesMatch = versionInfo.hasDashModule() == ReflectionUtils.hasMethod(ExoPlayerClass.EXOPLAYER_DASH_MANIFEST_PARSER.getClassName(), "parseDtsxChannelConfiguration")
                    && versionInfo.hasHlsModule() == ReflectionUtils.hasClass(ExoPlayerClass.EXOPLAYER_HLS_SAMPLE_STREAM_WRAPPER_CALLBACK.getClassName());
        } else if (apiVersion >= 2017000) {
            modulesMatch = versionInfo.hasDashModule() == ReflectionUtils.hasMethod(ExoPlayerClass.EXOPLAYER_DASH.getClassName(), "updateLiveConfiguration")
                    && versionInfo.hasHlsModule() == ReflectionUtils.hasMethod(ExoPlayerClass.EXOPLAYER_HLS_MEDIA_SOURCE.getClassName(), "updateLiveConfiguration");
        } else if (apiVersion >= 2016000) {
            modulesMatch = versionInfo.hasDashModule() == ReflectionUtils.hasField(ExoPlayerClass.EXOPLAYER_DASH_MANIFEST_REPRESENTATION.getClassName(), "essentialProperties")
                    && versionInfo.hasHlsModule() == ReflectionUtils.hasField(ExoPlayerClass.EXOPLAYER_HLS_MEDIA_SOURCE.getClassName(), "localConfiguration");
        } else if (apiVersion >= 2015000) {
            modulesMatch = versionInfo.hasDashModule() == ReflectionUtils.hasField(ExoPlayerClass.EXOPLAYER_DASH.getClassName(), "baseUrlExclusionList")
                    && versionInfo.hasHlsModule() == ReflectionUtils.hasMethod(ExoPlayerClass.EXOPLAYER_HLS_CHUNK_SOURCE.getClassName(), "obtainsChunksForPlaylist");
        } else if (apiVersion >= 2014000) {
            modulesMatch = versionInfo.hasDashModule() == ExoPlayerInfo.isDashLiveSupported()
                    && versionInfo.hasHlsModule() == ReflectionUtils.hasMethod(ExoPlayerClass.EXOPLAYER_HLS_MEDIA_SOURCE.getClassName(), "findClosestPrecedingIndependentPart");
        } else {
            // Codes below 2013000 skip probing and count as matching.
            modulesMatch = apiVersion < 2013000
                    || (versionInfo.hasDashModule() == ReflectionUtils.hasField(ExoPlayerClass.EXOPLAYER_DASH.getClassName(), "liveConfiguration")
                    && versionInfo.hasHlsModule() == ReflectionUtils.hasField(ExoPlayerClass.EXOPLAYER_HLS_MEDIA_SOURCE.getClassName(), "elapsedRealTimeOffsetMs"));
        }
        // The result only triggers version lookups; construction continues either way.
        if (!modulesMatch) {
            versionInfo.getClass();
            ExoPlayerInfo.getVersionName();
            "Exoplayer dash: ".concat(versionInfo.getDashVersion());
            "Exoplayer hls: ".concat(versionInfo.getHlsVersion());
        }
        versionInfo.getClass();
        DefaultLoadControl control;
        // Codes below 2017000 use createDefaultLoadControl, newer ones build().
        if (ExoPlayerInfo.getVersionCode() < 2017000) {
            control = builder.createDefaultLoadControl();
        } else {
            control = builder.build();
        }
        versionInfo.getClass();
        ExoPlayer exoPlayer;
        // Codes below 2018000 use SimpleExoPlayer.Builder, newer ones ExoPlayer.Builder; both
        // apply the load control and, with playerInfo, the same selector and bandwidth meter
        // setup.
        if (ExoPlayerInfo.getVersionCode() < 2018000) {
            String.valueOf(playerInfo);
            SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(context);
            playerBuilder.setLoadControl(control);
            if (playerInfo != null) {
                // The adaptive factory takes the four playerInfo values in constructor order:
                // minimum duration for quality increase, maximum duration for quality decrease,
                // minimum duration to retain after discard, bandwidth fraction.
                Object[] constructorArgs = {context, new AdaptiveTrackSelection.Factory(playerInfo.minDurationForQualityIncreaseMs, playerInfo.maxDurationForQualityDecreaseMs, playerInfo.minDurationToRetainAfterDiscardMs, playerInfo.bandwidthFraction)};
                try {
                    int selectorField = DefaultTrackSelector.a_4;
                    // The constructor is found reflectively by (Context,
                    // ExoTrackSelection.Factory); any exception skips setTrackSelector, leaving
                    // the builder's default selector.
                    DefaultTrackSelector defaultTrackSelector = (DefaultTrackSelector) DefaultTrackSelector.class.getConstructor(Context.class, ExoTrackSelection.Factory.class).newInstance(constructorArgs);
                    if (playerInfo.customizeTrackParameters) {
                        defaultTrackSelector.buildUponParameters();
                        throw null;
                    }
                    playerBuilder.setTrackSelector(defaultTrackSelector);
                } catch (Exception ignored) {
                }
                // Each call creates a fresh TransferTracker with a new Config; the callback is set
                // before the tracker reaches the bandwidth meter factory.
                TransferTracker tracker = TransferTracker.create(context, new Config());
                tracker.callback = callback;
                playerBuilder.setBandwidthMeter(new BandwidthMeterFactory(context, playerInfo, versionInfo, tracker).create());
            }
            exoPlayer = playerBuilder.build();
        } else {
            ExoPlayer.Builder exoBuilder = new ExoPlayer.Builder(context);
            exoBuilder.setLoadControl(control);
            if (playerInfo != null) {
                Object[] constructorArgs = {context, new AdaptiveTrackSelection.Factory(playerInfo.minDurationForQualityIncreaseMs, playerInfo.maxDurationForQualityDecreaseMs, playerInfo.minDurationToRetainAfterDiscardMs, playerInfo.bandwidthFraction)};
                try {
                    int selectorField = DefaultTrackSelector.a_4;
                    DefaultTrackSelector defaultTrackSelector = (DefaultTrackSelector) DefaultTrackSelector.class.getConstructor(Context.class, ExoTrackSelection.Factory.class).newInstance(constructorArgs);
                    if (playerInfo.customizeTrackParameters) {
                        // The current parameters are copied with buildUpon, passed through f0,
                        // then written back with setParameters before the selector is handed to
                        // the builder.
                        DefaultTrackSelector.Parameters.Builder parametersBuilder = defaultTrackSelector.getParameters().buildUpon();
                        parametersBuilder.f0();
                        defaultTrackSelector.setParameters(parametersBuilder);
                    }
                    exoBuilder.setTrackSelector(defaultTrackSelector);
                } catch (Exception ignored) {
                }
                TransferTracker tracker = TransferTracker.create(context, new Config());
                tracker.callback = callback;
                exoBuilder.setBandwidthMeter(new BandwidthMeterFactory(context, playerInfo, versionInfo, tracker).create());
            }
            exoPlayer = exoBuilder.build();
        }
        // The adapter receives the built player and the same deviceInfo used for the version
        // checks.
        return new VideoPlayer(new ExoPlayerAdapter(exoPlayer, this.deviceInfo));
    }
}
