/*
 * Locates the Mintegral rewarded object inside the session's ad view so MintegralRewardedLoader
 * can use it. ADMOB and GAM look for one of two Mintegral AdMob adapter classes. MAX, ADMOST and
 * GRAVITE look for MBBidRewardVideoHandler using md from the Mintegral rewarded config, and MESON
 * looks for the same handler with a fixed argument. Each lookup branch returns null when its class
 * is absent, and unlisted mediators get the raw ad view.
 */
package p.haeg.mediation

import android.app.Activity
import android.app.Application
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.ads.mediation.mintegral.mediation.MintegralRewardedAd
import com.mbrg.adapter.custom.rewardbetaadapter.AdmobNewRewardVideoAdapter
import com.mbridge.msdk.out.MBBidRewardVideoHandler

internal class RewardedAdObjectProvider(
    override val adNetworkParams: AdSession
) : AdNetworkWrapper() {

    override fun createAdapter(): MintegralRewardedLoader {
        return MintegralRewardedLoader(adNetworkParams)
    }

    override fun createAdObject(): Any? {
        return when (adNetworkParams.mediatorData.adSdk) {
            AdSdk.ADMOB, AdSdk.GAM -> {
                getAdmobRewardedObject()
            }

            AdSdk.MAX, AdSdk.ADMOST, AdSdk.GRAVITE -> {
                getMaxRewardedObject()
            }

            AdSdk.MESON -> {
                getMesonRewardedObject()
            }

            else -> {
                adNetworkParams.adView
            }
        }
    }

    override fun createListener(): Nothing? {
        return null
    }

    private fun getAdmobRewardedObject(): Any? {
        return when {
            // AdmobNewRewardVideoAdapter is checked before MintegralRewardedAd; the second class
            // is tried only when the first is absent, so a null result from the first lookup does
            // not fall through.
            ClassChecker.isAvailable("com.mbrg.adapter.custom.rewardbetaadapter.AdmobNewRewardVideoAdapter") -> {
                // Both branches pass the same object type, extra types Activity and Application,
                // and 9, differing only in the target class.
                ReflectionUtils.resolveObject(
                    AdObjectType.MINTEGRAL_ADMOB_REWARDED_OBJECT,
                    AdmobNewRewardVideoAdapter::class.java,
                    adNetworkParams.adView,
                    arrayOf(Activity::class.java, Application::class.java),
                    9
                )
            }

            ClassChecker.isAvailable("com.google.ads.mediation.mintegral.mediation.MintegralRewardedAd") -> {
                ReflectionUtils.resolveObject(
                    AdObjectType.MINTEGRAL_ADMOB_REWARDED_OBJECT,
                    MintegralRewardedAd::class.java,
                    adNetworkParams.adView,
                    arrayOf(Activity::class.java, Application::class.java),
                    9
                )
            }

            else -> {
                null
            }
        }
    }

    private fun getMaxRewardedObject(): Any? {
        return if (ClassChecker.isAvailable("com.mbridge.msdk.out.MBBidRewardVideoHandler")) {
            val config = AdConfigManager.getInstance()
                .getAdapter(AdSdk.MINTEGRAL, AdFormat.REWARDED) as MintegralRewardedDetails
            ReflectionUtils.resolveObject(
                AdObjectType.MINTEGRAL_MAX_REWARDED_OBJECT,
                MBBidRewardVideoHandler::class.java,
                adNetworkParams.adView,
                config.config().md
            )
        } else {
            null
        }
    }

    private fun getMesonRewardedObject(): Any? {
        return if (ClassChecker.isAvailable("com.mbridge.msdk.out.MBBidRewardVideoHandler")) {
            // Unlike the MAX path, this lookup passes no object type or config, only the class,
            // the ad view and 3.
            ReflectionUtils.resolveObject(
                MBBidRewardVideoHandler::class.java,
                adNetworkParams.adView,
                3
            )
        } else {
            null
        }
    }
}
