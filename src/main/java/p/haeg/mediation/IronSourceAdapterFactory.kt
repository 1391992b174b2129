/*
 * Builds the IronSource rewarded adapter for a session. A shown ad gets a JSON extractor that
 * reads the session payload. Any other ad gets a rewarded data extractor that reads the ad view
 * and the placement_id extra. The extractor becomes the session's ad loader, and its reported data
 * type picks the adapter class.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class IronSourceAdapterFactory {

    fun createAdapter(adNetworkParams: AdSession): AdListener3 {
        // The nullable cast turns a missing config into null, but a config of another type throws
        // ClassCastException.
        val dataProvider =
            AdConfigManager.getInstance()
                .getAdapter(AdSdk.IRONSOURCE, AdFormat.REWARDED) as RewardedConfig?

        val ad: AdAdapter

        val adObject: Any?

        if (adNetworkParams.isShown) {
            ad = JsonAdProvider(AdFormat.REWARDED)
            adObject = adNetworkParams.adPayload
        } else {
            ad =
                IronSourceRewardedAdData(
                    dataProvider,
                    adNetworkParams.mediatorData.mediationSdk,
                    AdFormat.REWARDED,
                    adNetworkParams.mediatorData.getExtraValue("placement_id")
                )
            adObject = adNetworkParams.adView
        }
        // The id is extracted before the loader is stored and before either adapter is
        // constructed.
        ad.extractAdId(WeakReference(adObject))
        ad.also { adNetworkParams.adLoader = it }

        // The choice follows the extractor's reported data type, not isShown directly.
        return if (ad.getDataType() == AdDataType.JSON) {
            IronSourceJsonAdapter(adNetworkParams)
        } else {
            IronSourceRewardedAdapter(adNetworkParams)
        }

    }
}
