/*
 * Builds a snapshot of the SDK's current state and returns it as JSON. collect() turns each
 * adapter registry entry into an AdNetwork that carries its status and version plus the
 * interstitial and rewarded timeouts held by the scope holder. It then builds feature flags,
 * account, publisher, debug, config and SDK records and nests them under Meta. The result is
 * serialized with Gson and wrapped in a JSONObject. Every value is read from the global managers
 * and services at call time, and nothing is cached here.
 */
package com.mibefen.sdk.configuration.model.pimp

import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.unity.mediation.AHUnityMediators
import com.google.gson.Gson
import org.json.JSONObject
import p.haeg.mediation.AdapterRegistry
import p.haeg.mediation.ClassChecker
import p.haeg.mediation.ConfigPrefs
import p.haeg.mediation.MibeFenManager
import p.haeg.mediation.SdkServices

data class PimpData(
    val adNetworks: List<AdNetwork>,
    val meta: Meta,
    val features: List<FeatureFlag>
) {
    companion object {
        fun collect(): JSONObject? {
            val adNetworksList = mutableListOf<AdNetwork>()
            for ((adSdk, adapter) in AdapterRegistry.getAdapters()) {
                val adNetworkName = adapter.adSdk.lowerCaseName
                val adNetworkId = adapter.adSdk.id
                // Only COMPLETE counts as supported; every other adapter status reports false.
                val supported = adapter.adapterStatus == AdapterStatus.COMPLETE
                // Timeouts are looked up by the registry key rather than adapter.adSdk, and a
                // missing map or key reports 0.
                val tierInsters = MibeFenManager.getScopeHolder().getInterstitialTimeouts()?.get(adSdk) ?: 0
                val version = adapter.sdkVersion
                val tierRewards = MibeFenManager.getScopeHolder().getRewardedTimeouts()?.get(adSdk) ?: 0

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

            // The second argument is whether the configured ad formats include rewarded, and the
            // third is whether the scope holder allows rewarded.
            val rewardedFlag = FeatureFlag(
                "tlr",
                ClassChecker.containsFormat(
                    MibeFenManager.getConfiguration()?.getAdFormats(),
                    AdFormat.REWARDED
                ),
                MibeFenManager.getScopeHolder().isAdFormatAllowed(AdFormat.REWARDED)
            )
            features.add(rewardedFlag)

            val interstialFlag = FeatureFlag(
                "tli",
                ClassChecker.containsFormat(
                    MibeFenManager.getConfiguration()?.getAdFormats(),
                    AdFormat.INTERSTITIAL
                ),
                MibeFenManager.getScopeHolder().isAdFormatAllowed(AdFormat.INTERSTITIAL)
            )
            features.add(interstialFlag)

            val apsFlag = FeatureFlag(
                "aps",
                MibeFenManager.getConfiguration()?.isApsEnabled() ?: false,
                SdkServices.getConfigService().isApsEnabled()
            )
            features.add(apsFlag)

            // Unlike the other flags, the second argument here is fixed at true, so only the
            // config service's LTV setting varies.
            val ltvFlag = FeatureFlag(
                "ltv",
                true,
                SdkServices.getConfigService().isLtvEnabled()
            )
            features.add(ltvFlag)

            val accountName =
                Bl(
                    SdkServices.getConfigService().isLoaded(),
                    SdkServices.getServiceHolder().getString("accountType"),
                    SdkServices.getConfigService().blVersion()
                )

            // Missing IDs become empty strings, so the JSON never holds null for them.
            val publisher = Publisher(
                ConfigPrefs.publisherId() ?: "",
                ConfigPrefs.appId() ?: ""
            )

            val enableDebugger: Boolean =
                MibeFenManager.getConfiguration()?.getDebug()?.isBlockAll ?: false
            val debugMode: Boolean =
                MibeFenManager.getConfiguration()?.getDebug()?.isDebug ?: false
            // Domains are joined with commas, so ["a.com","b.com"] becomes "a.com,b.com". Missing
            // debug settings or a null list give "none", but an empty list gives "".
            val blockDomains: String =
                MibeFenManager.getConfiguration()?.getDebug()?.blockDomains?.let {
                    it.joinToString(",") { domain -> domain }
                }
                    ?: "none"
            val reportAll: Boolean =
                MibeFenManager.getConfiguration()?.getDebug()?.isReportAll ?: false
            val debug = DebugInfo(enableDebugger, debugMode, blockDomains, reportAll)

            // The stored timestamp is a string, and empty or non-numeric text such as "abc" falls
            // back to 0L through toLongOrNull.
            val configInfo = Config(
                MibeFenManager.isExpSampled(),
                SdkServices.getReportHolder().getString("config_js", ""),
                SdkServices.getReportHolder().getString("config_ts", "").toLongOrNull() ?: 0L
            )

            // The class is checked by name before AHUnityMediators is touched, so non-Unity builds
            // skip the call. A null Unity version also becomes "none".
            val unityVersion = if (ClassChecker.isClassAvailable("com.mibefen.unity.mediation.AHUnityMediators")) {
                AHUnityMediators.getUnityVersion() ?: "none"
            } else {
                "none"
            }

            val sdk = Sdk(
                configInfo,
                debug,
                unityVersion,
                "2.28.0",
                MibeFenManager.isAdsBlocked(),
            )


            val meta = Meta(
                Schema(),
                sdk,
                publisher,
                accountName
            )
            val data = PimpData(adNetworksList, meta, features)

            // Gson reflects over fields, so these classes' property names become the JSON keys
            // unless annotated. The JSON string is then parsed back into a JSONObject for callers.
            val gson = Gson()
            return JSONObject(gson.toJson(data))

        }
    }
}
