/*
 * Reads the current adapter, feature, publisher, debug and configuration state from SDK
 * singletons, builds one PimpData value from it, and returns that value as a JSONObject. collect
 * first builds one network entry per registered adapter, then four fixed feature flags, then the
 * nested Meta tree, and serializes the result with Gson. Nothing is cached, so each call shows
 * whatever the singletons hold at that moment. The output keys follow the Kotlin property names,
 * because Gson maps fields by name and no annotations are present.
 */
package com.mibefen.sdk.configuration.model.pimp

import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.unity.mediation.AHUnityMediators
import com.google.gson.Gson
import org.json.JSONObject
import p.haeg.mediation.AdapterRegistry
import p.haeg.mediation.ClassUtils
import p.haeg.mediation.ConfigPrefs
import p.haeg.mediation.SdkManager
import p.haeg.mediation.SdkServices

data class PimpData(
    val adNetworks: List<AdNetwork>,
    val meta: Meta,
    val features: List<FeatureFlag>
) {
    companion object {
        fun collect(): JSONObject? {
            val adNetworksList = mutableListOf<AdNetwork>()
            // Both tier maps are looked up with the registry key, and a missing map or key gives
            // 0; for example, a null interstitialTiers() makes tli 0.
            for ((adSdk, adapter) in AdapterRegistry.getAdapters()) {
                val adNetworkName = adapter.adSdk.lowerCaseName
                val adNetworkId = adapter.adSdk.id
                // Only COMPLETE counts as supported, and every other status gives false.
                val supported = adapter.adapterStatus == AdapterStatus.COMPLETE
                val tierInsters = SdkManager.scope.interstitialTiers()?.get(adSdk) ?: 0
                val version = adapter.sdkVersion
                val tierRewards = SdkManager.scope.rewardedTiers()?.get(adSdk) ?: 0

                adNetworksList.add(
                    AdNetwork(
                        adNetworkId,
                        adNetworkName,
                        supported,
                        tierInsters,
                        version,
                        tierRewards
                    )
                )
            }


            // The list order tlr, tli, aps, ltv is fixed and carries into the JSON array.
            val features = mutableListOf<FeatureFlag>()

            val rewardedFlag = FeatureFlag(
                "tlr",
                ClassUtils.contains(
                    SdkManager.configuration?.adFormats(),
                    AdFormat.REWARDED
                ),
                SdkManager.scope.isFormatEnabled(AdFormat.REWARDED)
            )
            features.add(rewardedFlag)

            val interstialFlag = FeatureFlag(
                "tli",
                ClassUtils.contains(
                    SdkManager.configuration?.adFormats(),
                    AdFormat.INTERSTITIAL
                ),
                SdkManager.scope.isFormatEnabled(AdFormat.INTERSTITIAL)
            )
            features.add(interstialFlag)

            val apsFlag = FeatureFlag(
                "aps",
                SdkManager.configuration?.isApsEnabled() ?: false,
                SdkServices.getConfigService().isApsFeatureEnabled()
            )
            features.add(apsFlag)

            // The publisher side of ltv is hard-coded true, so only the service value varies.
            val ltvFlag = FeatureFlag(
                "ltv",
                true,
                SdkServices.getConfigService().isLtvFeatureEnabled()
            )
            features.add(ltvFlag)

            val accountName =
                Bl(
                    SdkServices.getConfigService().cachedState().get(),
                    SdkServices.getServiceHolder().getString("accountType"),
                    SdkServices.getConfigService().blVersion()
                )

            // Null ids become empty strings so that both Publisher fields stay non-null.
            val publisher = Publisher(
                ConfigPrefs.publisherId() ?: "",
                ConfigPrefs.appId() ?: ""
            )

            // This value reads isBlockAll, not isDebug, and is passed by position into
            // DebugInfo.blockAll.
            val enableDebugger: Boolean =
                SdkManager.configuration?.debug()?.isBlockAll ?: false
            val debugMode: Boolean =
                SdkManager.configuration?.debug()?.isDebug ?: false
            // ["a.com","b.com"] becomes "a.com,b.com"; a null configuration, debug or list gives
            // "none", while an empty list gives "".
            val blockDomains: String =
                SdkManager.configuration?.debug()?.blockDomains?.let {
                    it.joinToString(",") { domain -> domain }
                }
                    ?: "none"
            val reportAll: Boolean =
                SdkManager.configuration?.debug()?.isReportAll ?: false
            val debug = DebugInfo(enableDebugger, debugMode, blockDomains, reportAll)

            // config_ts must parse as a Long, or toLong throws NumberFormatException out of
            // collect.
            val configInfo = Config(
                SdkServices.getReportService().isExp(),
                SdkServices.getReportHolder().getString("config_js", ""),
                SdkServices.getReportHolder().getString("config_ts", "").toLong()
            )

            // The class is checked before AHUnityMediators is called, so builds without it fall
            // back to "none" instead of failing at the call.
            val unityVersion = if (ClassUtils.isClassAvailable("com.mibefen.unity.mediation.AHUnityMediators")) {
                AHUnityMediators.getUnityVersion() ?: "none"
            } else {
                "none"
            }

            // Arguments are positional: the config, the debug info, the Unity version, a fixed
            // version string and the ads-blocked flag.
            val sdk = Sdk(
                configInfo,
                debug,
                unityVersion,
                "2.28.0",
                SdkManager.isAdsBlocked,
            )


            val meta = Meta(
                Schema(),
                sdk,
                publisher,
                accountName
            )
            val data = PimpData(adNetworksList, meta, features)

            // Converting through a Gson string gives a JSONObject that mirrors the data class
            // tree, using a new Gson on each call.
            val gson = Gson()
            return JSONObject(gson.toJson(data))

        }
    }
}
