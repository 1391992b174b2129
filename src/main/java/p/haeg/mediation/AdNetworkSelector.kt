/*
 * Chooses a parser for an ad session's content, parses it, and maps the parsed data type to a
 * rewarded adapter. The parser is kept in currentAd, so adId, isLoaded and clear act on the most
 * recent selection.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

internal class AdNetworkSelector : AdDataSource {
    private var currentAd: AdAdapter<Any>? = null

    override fun selectAdNetwork(networkParams: AdSession): AdListener3? {
        currentAd =
            if (networkParams.isShown()) {
                AdContentParser(AdFormat.REWARDED)
            } else {
                SdkContentParser(networkParams.mediatorData.sdk)
            }
        // The same isShown test picks what gets parsed: the payload for the rewarded parser, or
        // the view for the SDK parser, passed weakly.
        currentAd?.parse(WeakReference<Any>(if (networkParams.isShown()) networkParams.adPayload else networkParams.adView))
        // isLoaded reads the new parser's isExpired flag, so an expired parse returns null before
        // the session is given a loader.
        if (isLoaded) return null
        networkParams.setAdLoader(currentAd)
        return when (currentAd?.dataType) {
            AdDataType.JSON -> UnityRewardedAdapter(networkParams)
            AdDataType.VAST -> UnityRewardedAdapter2(networkParams)
            // MRAID and unrecognised data both fall back to the legacy adapter.
            AdDataType.MRAID,
            AdDataType.UNKNOWN,
            -> LegacyRewardedAdapter(networkParams)
            null -> null
        }
    }

    override fun clear() {
        currentAd?.clear()
        currentAd = null
    }

    override val adId: String?
        get() = currentAd?.getAdReference()

    override val isLoaded: Boolean
        get() = currentAd?.isExpired ?: false
}
