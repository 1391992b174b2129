package com.mibefen.sdk.configuration.model.pimp

import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.unity.mediation.AHUnityMediators
import com.google.gson.Gson
import org.json.JSONObject
import p.haeg.mediation.AdapterRegistry
import p.haeg.mediation.ClassUtils
import p.haeg.mediation.ConfigPrefs
import p.haeg.mediation.MibeFenManager
import p.haeg.mediation.SdkServices

data class PimpData(
    val adNetworks: List<AdNetwork>,
    val meta: Meta,
    val features: List<FeatureFlag>
) {
    companion object {
        /**
         * Builds a diagnostics snapshot and turns it into a JSONObject through Gson, so property
         * names become the JSON keys.
         */
        fun collect(): JSONObject? {
            val adNetworksList = mutableListOf<AdNetwork>()
            // Tier lookups use the registry key adSdk, while the name and id come from the
            // adapter's own adSdk.
            for ((adSdk, adapter) in AdapterRegistry.getAdapters()) {
                val adNetworkName = adapter.adSdk.lowerCaseName
                val adNetworkId = adapter.adSdk.id
                // Only COMPLETE counts as supported; any other status reports false.
                val supported = adapter.adapterStatus == AdapterStatus.COMPLETE
                // A missing tier map or a missing entry for this network reports tier 0.
                val tierInsters = MibeFenManager.getScopeHolder().interstitialTiers()?.get(adSdk) ?: 0
                val version = adapter.sdkVersion
                val tierRewards = MibeFenManager.getScopeHolder().rewardedTiers()?.get(adSdk) ?: 0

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


            val features = mutableListOf<FeatureFlag>()

            // Names tlr and tli match the AdNetwork tier fields. publisherFlag means the format is
            // listed in the configuration; featureFlag means the scope enables it.
            val rewardedFlag = FeatureFlag(
                "tlr",
                ClassUtils.contains(
                    MibeFenManager.getConfiguration()?.adFormats(),
                    AdFormat.REWARDED
                ),
                MibeFenManager.getScopeHolder().isFormatEnabled(AdFormat.REWARDED)
            )
            features.add(rewardedFlag)

            val interstialFlag = FeatureFlag(
                "tli",
                ClassUtils.contains(
                    MibeFenManager.getConfiguration()?.adFormats(),
                    AdFormat.INTERSTITIAL
                ),
                MibeFenManager.getScopeHolder().isFormatEnabled(AdFormat.INTERSTITIAL)
            )
            features.add(interstialFlag)

            val apsFlag = FeatureFlag(
                "aps",
                MibeFenManager.getConfiguration()?.isApsEnabled() ?: false,
                SdkServices.getConfigService().isApsEnabled()
            )
            features.add(apsFlag)

            // ltv has no publisher-side setting here, so publisherFlag is always true.
            val ltvFlag = FeatureFlag(
                "ltv",
                true,
                SdkServices.getConfigService().isLtvEnabled()
            )
            features.add(ltvFlag)

            val accountName =
                Bl(
                    SdkServices.getConfigService().cachedState().get(),
                    SdkServices.getServiceHolder().getString("accountType"),
                    SdkServices.getConfigService().blVersion()
                )

            val publisher = Publisher(
                ConfigPrefs.publisherId() ?: "",
                ConfigPrefs.appId() ?: ""
            )

            // blockAll in DebugInfo carries isBlockAll, not the isDebug switch.
            val enableDebugger: Boolean =
                MibeFenManager.getConfiguration()?.debug()?.isBlockAll ?: false
            val debugMode: Boolean =
                MibeFenManager.getConfiguration()?.debug()?.isDebug ?: false
            val blockDomains: String =
                MibeFenManager.getConfiguration()?.debug()?.blockDomains?.let {
                    // Example: domains a.com and b.com give "a.com,b.com"; no list gives "none".
                    it.joinToString(",") { domain -> domain }
                }
                    ?: "none"
            val reportAll: Boolean =
                MibeFenManager.getConfiguration()?.debug()?.isReportAll ?: false
            val debug = DebugInfo(enableDebugger, debugMode, blockDomains, reportAll)

            val configInfo = Config(
                SdkServices.getReportService().isExp(),
                SdkServices.getReportHolder().getString("config_js", ""),
                SdkServices.getReportHolder().getString("config_ts", "").toLong()
            )

            // The name check comes first, so AHUnityMediators is only called when the Unity class
            // is present.
            val unityVersion = if (ClassUtils.isClassAvailable("com.mibefen.unity.mediation.AHUnityMediators")) {
                AHUnityMediators.getUnityVersion() ?: "none"
            } else {
                "none"
            }

            val sdk = Sdk(
                configInfo,
                debug,
                unityVersion,
                "2.28.0",
                MibeFenManager.isAdsBlocked,
            )


            val meta = Meta(
                Schema(),
                sdk,
                publisher,
                accountName
            )
            val data = PimpData(adNetworksList, meta, features)

            // Gson's string output is parsed again to give callers an org.json object.
            val gson = Gson()
            return JSONObject(gson.toJson(data))

        }
    }
}
