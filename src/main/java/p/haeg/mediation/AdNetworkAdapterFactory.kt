/*
 * Builds the adapter a session reports through. The session's paused flag picks a loader, which is
 * attached to the session and given a weak reference to its ad view. The loader's data type then
 * picks the wrapper that is returned.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

class AdNetworkAdapterFactory {

    fun createAdapter(adNetworkParams: AdSession): AdListener3 {

        val adapter = if (adNetworkParams.isPaused) {
            FacebookNativeJsonAdapter(
                adNetworkParams.mediatorData.mediationSdk,
                AdFormat.BANNER,
                AdObjectType.FACEBOOK_NATIVE_JSON
            )
        } else {
            FacebookBannerAdapter(adNetworkParams.mediatorData.mediationSdk)
        }.also {
            adNetworkParams.adLoader = it
            it.extractAdId(WeakReference(adNetworkParams.adView))
        }

        // Only AdDataType.JSON maps to FacebookJsonAdapter; every other data type gets
        // FacebookNativeAdapter.
        return when (adapter.dataType) {
            AdDataType.JSON -> {
                FacebookJsonAdapter(adNetworkParams)
            }

            else -> {
                FacebookNativeAdapter(adNetworkParams)
            }
        }
    }

}
