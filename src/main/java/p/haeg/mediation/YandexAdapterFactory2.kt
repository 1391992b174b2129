/*
 * Chooses the Yandex rewarded adapter for a session. It fetches ad data from the session's ad view
 * through a RewardedAdAdapter built on the cached Yandex rewarded config and sets that adapter as
 * the session's data extractor. It then returns YandexRewardedAdapter3 when the data is JSON
 * typed, or YandexRewardedAdapter2 otherwise.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class YandexAdapterFactory2 {
    fun createAdapter(adNetworkParams: AdSession): AdNetworkAdapter {
        val yandexRewardedCache =
            AdConfigManager.getInstance().getAdapter(AdSdk.YANDEX, AdFormat.REWARDED)

        // Null is passed when the registered config is not a YandexRewardedCache.
        val rewardedAdAdapter =
            RewardedAdAdapter(yandexRewardedCache as? YandexRewardedCache)

        // Data is fetched before the type check below, which reads the same adapter.
        rewardedAdAdapter.fetchAdData(WeakReference(adNetworkParams.adView))

        adNetworkParams.setDataExtractor(rewardedAdAdapter)

        return if (rewardedAdAdapter.isJsonType()) {
            YandexRewardedAdapter3(adNetworkParams)
        } else {
            YandexRewardedAdapter2(adNetworkParams)
        }
    }
}
