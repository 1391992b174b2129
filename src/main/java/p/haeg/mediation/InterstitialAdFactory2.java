/*
 * Maps the SDK named in the mediation params to an interstitial winner type, then builds the
 * mediation adapter for that type. Most SDK cases first call validateAdapterData with an
 * SDK-specific message. Some skip the check, and one checks only when its mediation is not
 * integrated. An SDK outside the listed cases throws TunesDatabaseBuilder. Before the factory
 * call, the params are marked with the chosen type and the INTERSTITIAL format, and the call's
 * result may be null.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.mediators.adcolony.interstitial.AdColonyInterstitialWrapper;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

public class InterstitialAdFactory2 {

    @Nullable
    public static AdCacheEntry createInterstitial(@NonNull MediationParams mediationParams) throws TunesDatabaseBuilder {
        // Every branch that does not throw assigns this, which the compiler requires before
        // setWinner reads it.
        RewardedAdType rewardedAdType;

        switch (mediationParams.getSdk()) {
            // Two SDK values share this branch and map to the same winner type.
            case APPLOVIN:
            case MAX: {
                MediationAdapterFactory.validateAdapterData(mediationParams, "Applovin Interstitial Ad Integration must have 'MaxAdViewAdListener' listener");
                rewardedAdType = RewardedAdType.MAX_INTERSTITIAL;
                break;
            }
            case ADCOLONY: {
                MediationAdapterFactory.validateAdapterData(mediationParams, "AcColony Interstitial Ad Integration must have 'AdColonyInterstitialListener' listener");
                rewardedAdType = RewardedAdType.ADCOLONY_INTERSTITIAL;
                // This is the only case that also replaces the params' ad object with a new
                // wrapper before the adapter is built.
                mediationParams.setAdObject(new AdColonyInterstitialWrapper());
                break;
            }
            case FACEBOOK: {
                MediationAdapterFactory.validateAdapterData(mediationParams, "Facebook Interstitial Ad Integration must have 'InterstitialAdExtendedListener' listener");
                rewardedAdType = RewardedAdType.FACEBOOK_INTERSTITIAL;
                break;
            }
            case ADMOB: {
                MediationAdapterFactory.validateAdapterData(mediationParams, "AdMob Interstitial Ad Integration must have 'InterstitialAdLoadCallback' listener");
                rewardedAdType = RewardedAdType.ADMOB_INTERSTITIAL;
                break;
            }
            case UNITY: {
                MediationAdapterFactory.validateAdapterData(mediationParams, "Unity Rewarded Video Ad Integration must have 'UnityInterstitialAd' instance");
                rewardedAdType = RewardedAdType.UNITY_INTERSTITIAL;
                break;
            }
            // There is no validateAdapterData call here, so this SDK's params are accepted without
            // the listener check.
            case APPODEAL: {
                rewardedAdType = RewardedAdType.APPDEAL_INTERSTITIAL;
                break;
            }
            case GAM: {
                MediationAdapterFactory.validateAdapterData(mediationParams, "GAM Interstitial Ad Integration must have 'AdManagerInterstitialAdLoadCallback' listener");
                rewardedAdType = RewardedAdType.GAM_INTERSTITIAL;
                break;
            }
            case ADMOST: {
                rewardedAdType = RewardedAdType.ADMOST_INTERSTITIAL;
                break;
            }
            case MINTEGRAL: {
                rewardedAdType = RewardedAdType.MINTEGRAL_INTERSTITIAL;
                break;
            }
            case IRONSOURCE:
            case LEVELPLAY: {
                MediationAdapterFactory.validateAdapterData(mediationParams, "IronSource Interstitial Ad Integration must have Interstitial listener");
                // The type is chosen at run time. A listener implementing
                // LevelPlayInterstitialAdListener gives LEVELPLAY_INTERSTITIAL, and any other
                // listener gives IRONSOURCE_INTERSTITIAL. The && means the instanceof test runs
                // only after the class has been found on the classpath.
                rewardedAdType = ClassUtils.isClassAvailable("com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener") && mediationParams.getAdListener() instanceof LevelPlayInterstitialAdListener ?
                        RewardedAdType.LEVELPLAY_INTERSTITIAL : RewardedAdType.IRONSOURCE_INTERSTITIAL;
                break;
            }
            case INMOBI: {
                rewardedAdType = RewardedAdType.INMOBI_INTERSTITIAL;
                break;
            }
            case VUNGLE: {
                MediationAdapterFactory.validateAdapterData(mediationParams, "Vungle Interstitial Ad Integration must have [com.vungle.ads.BaseAdListener]");
                rewardedAdType = RewardedAdType.VUNGLE_INTERSTITIAL;
                break;
            }
            case PANGLE: {
                MediationAdapterFactory.validateAdapterData(mediationParams, "Pangle Interstitial Ad Integration must have [PAGInterstitialAdLoadListener]");
                rewardedAdType = RewardedAdType.PANGLE_INTERSTITIAL;
                break;
            }
            case CUSTOM: {
                rewardedAdType = RewardedAdType.CUSTOM_INTERSTITIAL;
                break;
            }
            case PREBID: {
                MediationAdapterFactory.validateAdapterData(mediationParams, "Prebid Interstitial Ad Integration must have 'InterstitialAdUnitListener' listener");
                rewardedAdType = RewardedAdType.PREBID_INTERSTITIAL;
                break;
            }
            case MYTARGET: {
                MediationAdapterFactory.validateAdapterData(mediationParams, "MyTarget Interstitial Ad Integration must have [InterstitialAdListener]");
                rewardedAdType = RewardedAdType.MYTARGET_INTERSTITIAL;
                break;
            }
            case GRAVITE: {
                rewardedAdType = RewardedAdType.GRAVITE_INTERSTITIAL;
                break;
            }
            case FYBER: {
                MediationAdapterFactory.validateAdapterData(mediationParams, "Fyber Interstitial Ad Integration must have 'InterstitialListener' listener");
                rewardedAdType = RewardedAdType.FYBER_INTERSTITIAL;
                break;
            }
            case YANDEX: {
                // The listener check applies only when the mediation integration is not reported
                // as integrated. When it is, the params pass unchecked.
                if (!AdapterRegistry.INSTANCE.isMediationIntegrated()) {
                    MediationAdapterFactory.validateAdapterData(mediationParams, "Yandex Interstitial Ad Integration must have [InterstitialAdLoadListener]");
                }
                rewardedAdType = RewardedAdType.YANDEX_INTERSTITIAL;
                break;
            }
            case OPEN_WRAP_DFP: {
                MediationAdapterFactory.validateAdapterData(mediationParams, "OpenWrapDFP Interstitial Ad Integration must have [POBInterstitial.POBInterstitialListener]");
                rewardedAdType = RewardedAdType.OPEN_WRAP_DFP_INTERSTITIAL;
                break;

            }
            default:
                // An unlisted SDK ends here with its name in the exception message. Because this
                // throws before setWinner, the params get no winner or format.
                throw new TunesDatabaseBuilder("Unexpected value: " + mediationParams.getSdk());
        }
        // The winner and format are written onto the caller's params object itself, which
        // createAdapter then receives with them set.
        mediationParams.setWinner(rewardedAdType);
        mediationParams.setAdFormat(AdFormat.INTERSTITIAL);
        return MediationAdapterFactory.createAdapter(mediationParams);
    }


}
