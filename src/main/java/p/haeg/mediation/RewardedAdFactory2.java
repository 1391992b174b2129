/*
 * Turns a rewarded mediation request into a cached ad. It maps the request's SDK to a
 * RewardedAdType and checks the adapter data for networks that need a listener or instance. It
 * then writes the winner type and the REWARDED format onto the params and passes them to
 * AdapterFactory5.createAdapter. An SDK with no case throws MediationException.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.adformat.AdFormat;

public class RewardedAdFactory2 {
    @Nullable
    public static CachedAd createRewardedAd(@NonNull MediationParams adapterData) throws MediationException {
        RewardedAdType rewardedAdType;
        switch (adapterData.getSdk()) {
            case YANDEX:
                // Yandex is validated only when the registry says mediation is not integrated.
                if (!AdapterRegistry.INSTANCE.isMediationIntegrated()) {
                    AdapterFactory5.validateAdapterData(adapterData, "Yandex Rewarded Ad Integration must have [RewardedAdLoadListener]");
                }
                rewardedAdType = RewardedAdType.YANDEX_REWARDED;
                break;

            // INMOBI, CUSTOM, PREBID, GRAVITE, APPODEAL, MINTEGRAL and ADMOST map straight to
            // their type with no validation call.
            case INMOBI:
                rewardedAdType = RewardedAdType.INMOBI_REWARDED;
                break;

            case VUNGLE:
                AdapterFactory5.validateAdapterData(adapterData, "Vungle Rewarded Video Ad Integration must have [com.vungle.ads.BaseAdListener]");
                rewardedAdType = RewardedAdType.VUNGLE_REWARDED_AD;
                break;

            case PANGLE:
                AdapterFactory5.validateAdapterData(adapterData, "Pangle Rewarded Video Ad Integration must have [PAGRewardedAdLoadListener]");
                rewardedAdType = RewardedAdType.PANGLE_REWARDED;
                break;

            case MYTARGET:
                AdapterFactory5.validateAdapterData(adapterData, "MyTarget Rewarded Ad Integration must have [RewardedAdListener]");
                rewardedAdType = RewardedAdType.MYTARGET_REWARDED;
                break;

            case CUSTOM:
                rewardedAdType = RewardedAdType.CUSTOM_REWARDED;
                break;
            case UNITY:
                AdapterFactory5.validateAdapterData(adapterData, "Unity Rewarded Video Ad Integration must have 'UnityRewardedAd' instance");
                rewardedAdType = RewardedAdType.UNITY_REWARDED_AD;
                break;
            // APPLOVIN and MAX share one validation message and the MAX_REWARDED_AD type.
            case APPLOVIN:
            case MAX:
                AdapterFactory5.validateAdapterData(adapterData, "AppLovin Rewarded Ad Integration must have 'MaxRewardedAdListener' listener");
                rewardedAdType = RewardedAdType.MAX_REWARDED_AD;
                break;

            case PREBID:
                rewardedAdType = RewardedAdType.PREBID_REWARDED;
                break;

            case IRONSOURCE:
                AdapterFactory5.validateAdapterData(adapterData,
                        "IronSource Rewarded Ad Integration must have 'LevelPlayRewardedVideoListener' or 'LevelPlayRewardedVideoManualListener' listener");
                rewardedAdType = RewardedAdType.IRONSOURCE_REWARDED;
                break;

            case GRAVITE:
                rewardedAdType = RewardedAdType.GRAVITE_REWARDED;
                break;

            case GAM:
                AdapterFactory5.validateAdapterData(adapterData, "GAM Rewarded Ad Integration must have 'RewardedAdLoadCallback' listener");
                rewardedAdType = RewardedAdType.GAM_REWARDED_AD;
                break;
                
            case FYBER:
                AdapterFactory5.validateAdapterData(adapterData, "Fyber Rewarded Video Ad Integration must have 'FyberRewardedAd' instance");
                rewardedAdType = RewardedAdType.FYBER_REWARDED_AD;
                break;

            case APPODEAL:
                rewardedAdType = RewardedAdType.APPDEAL_REWARDED;
                break;

            case ADMOB:
                AdapterFactory5.validateAdapterData(adapterData, "AdMob Rewarded Ad Integration must have 'RewardedAdLoadCallback' listener");
                rewardedAdType = RewardedAdType.ADMOB_REWARDED_AD;
                break;

            case MINTEGRAL:
                rewardedAdType = RewardedAdType.MINTEGRAL_REWARDED;
                break;

            case FACEBOOK:
                AdapterFactory5.validateAdapterData(adapterData, "Facebook Rewarded Video Ad Integration must have 'RewardedVideoAd' instance");
                rewardedAdType = RewardedAdType.FACEBOOK_REWARDED_AD;
                break;

            case ADMOST:
                rewardedAdType = RewardedAdType.ADMOST_REWARDED;
                break;

            case OPEN_WRAP_DFP:
                AdapterFactory5.validateAdapterData(adapterData, "OpenWrapDFP Rewarded Ad Integration must have [POBRewardedAd.POBRewardedAdListener]");
                rewardedAdType = RewardedAdType.OPEN_WRAP_DFP_REWARDED;
                break;

            default:
                // The message includes the SDK value so the rejected network shows up in logs.
                throw new MediationException("Unexpected value: " + adapterData.getSdk());
        }
        // Both setters change the caller's params object before delegation. The format is always
        // REWARDED, whichever rewarded variant the caller meant.
        adapterData.setWinner(rewardedAdType);
        adapterData.setAdFormat(AdFormat.REWARDED);
        return AdapterFactory5.createAdapter(adapterData);
    }
}
