/*
 * Builds a default RemoteConfig from one of two fixed presets, chosen by whether the configured
 * package name passes NumberUtils.isM2PackageName. If the holder has no configuration, a new
 * M2Configuration takes its place, and its package name and debug flag drive the result. Both
 * presets have the same shape: nine three-boolean FeatureFlags in a FlagGroup, a two-value
 * BooleanSetting, an ordered mutable list of location providers, default collection and default
 * settings, and an IntervalSetting. Each call logs which preset it built and returns a newly built
 * object.
 */
package com.pelmelix.m2sdk.configuration.remote_config;

import com.pelmelix.m2sdk.configuration.ConfigurationHolder;
import com.pelmelix.m2sdk.configuration.M2Configuration;
import com.pelmelix.m2sdk.logger.M2SDKLogger;
import com.pelmelix.m2sdk.utils.NumberUtils;

import kotlin.collections.CollectionsKt;

public abstract class RemoteConfigDefaults {
    public static RemoteConfig createDefaultConfig(ConfigurationHolder configurationHolder) {
        RemoteConfig remoteConfig;
        M2Configuration configuration = configurationHolder.getConfiguration();
        // A missing configuration is not an error here: the defaults of a new M2Configuration
        // decide the preset and the interval.
        if (configuration == null) {
            configuration = new M2Configuration();
        }
        // M2 packages start with every flag enabled, external ones with every flag disabled
        if (NumberUtils.isM2PackageName(configuration.getPackageName())) {
            boolean isDebug = configuration.isDebug();
            M2SDKLogger.Companion.logThread("M2SDK_STARTUP", "M2RemoteConfigManager \n\tcreateDefaultM2Config() ");
            CollectionSettings settings = new CollectionSettings();
            CollectionSettings collectionSettings = settings;
            // This first flag is passed seventh to FlagGroup. If one flag is ever made to differ,
            // its argument position, not its variable number, decides which slot it fills.
            FeatureFlag createFlagsConfig = createFlagsConfig(true, true, true);
            FeatureFlag createFlagsConfig2 = createFlagsConfig(true, true, true);
            FeatureFlag createFlagsConfig3 = createFlagsConfig(true, true, true);
            FeatureFlag createFlagsConfig4 = createFlagsConfig(true, true, true);
            FeatureFlag createFlagsConfig5 = createFlagsConfig(true, true, true);
            FeatureFlag createFlagsConfig6 = createFlagsConfig(true, true, true);
            FeatureFlag createFlagsConfig7 = createFlagsConfig(true, true, true);
            FeatureFlag createFlagsConfig8 = createFlagsConfig(true, true, true);
            FeatureFlag createFlagsConfig9 = createFlagsConfig(true, true, true);
            // Provider order differs between presets: gps, fused, network here, and gps, network,
            // fused in the external preset. Interval example: isDebug true gives
            // IntervalSetting(10), and false gives 180.
            RemoteConfig remoteConfig2 = new RemoteConfig(collectionSettings, new FlagGroup(createFlagsConfig2, createFlagsConfig3, createFlagsConfig4, createFlagsConfig5, createFlagsConfig6, createFlagsConfig7, createFlagsConfig, createFlagsConfig8, createFlagsConfig9), new BooleanSetting(Boolean.TRUE, Boolean.TRUE), new LocationProviders(CollectionsKt.mutableListOf(new String[]{"gps", "fused", "network"})), new DefaultSettings(), new IntervalSetting(isDebug ? 10 : 180));
            remoteConfig = remoteConfig2;
        } else {
            boolean isDebug2 = configuration.isDebug();
            M2SDKLogger.Companion.logThread("M2SDK_STARTUP", "M2RemoteConfigManager \n\tcreateDefaultExternalConfig() ");
            CollectionSettings collectionSettings2 = new CollectionSettings();
            FeatureFlag createFlagsConfig10 = createFlagsConfig(false, false, false);
            FeatureFlag createFlagsConfig11 = createFlagsConfig(false, false, false);
            FeatureFlag createFlagsConfig12 = createFlagsConfig(false, false, false);
            FeatureFlag createFlagsConfig13 = createFlagsConfig(false, false, false);
            FeatureFlag createFlagsConfig14 = createFlagsConfig(false, false, false);
            FeatureFlag createFlagsConfig15 = createFlagsConfig(false, false, false);
            FeatureFlag createFlagsConfig16 = createFlagsConfig(false, false, false);
            FeatureFlag createFlagsConfig17 = createFlagsConfig(false, false, false);
            FeatureFlag createFlagsConfig18 = createFlagsConfig(false, false, false);
            RemoteConfig remoteConfig3 = new RemoteConfig(collectionSettings2, new FlagGroup(createFlagsConfig11, createFlagsConfig12, createFlagsConfig13, createFlagsConfig14, createFlagsConfig15, createFlagsConfig16, createFlagsConfig10, createFlagsConfig17, createFlagsConfig18), new BooleanSetting(Boolean.FALSE, Boolean.FALSE), new LocationProviders(CollectionsKt.mutableListOf(new String[]{"gps", "network", "fused"})), new DefaultSettings(), new IntervalSetting(isDebug2 ? 10 : 180));
            remoteConfig = remoteConfig3;
        }
        // Nothing is cached here, so every call builds and returns a new RemoteConfig.
        M2SDKLogger.Companion.logThread("M2SDK_STARTUP", "M2RemoteConfigManager \n\tgetConfigOrDefault() id: " + remoteConfig.hashCode());
        return remoteConfig;
    }

    /**
     * The three booleans pass straight through, in order, to the FeatureFlag constructor.
     */
    public static FeatureFlag createFlagsConfig(boolean z, boolean z2, boolean z3) {
        return new FeatureFlag(z, z2, z3);
    }
}
