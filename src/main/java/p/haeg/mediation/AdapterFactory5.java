/*
 * Picks the adapter class for a mediated ad from the winner value in MediationParams and
 * constructs it with those params. Each mapped case returns a new adapter. A few cases first
 * inspect the runtime type of the ad object or listener, or whether mediation is integrated, to
 * choose between two adapters. A missing winner throws TunesDatabaseBuilder, while a winner with
 * no matching adapter or any Throwable during construction gives a null result, the Throwable
 * being logged first. validateAdapterData is a separate precondition check that throws when the
 * params carry no ad listener.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.mediators.admob.interstitial.AHAdMobInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBInterstitialHandler;

public class AdapterFactory5 {
	/**
	 * Returns null rather than throwing when the winner is unmapped, when a type check finds no
	 * match, or when an adapter constructor throws, so callers must handle null.
	 */
	@Nullable
	public static CachedAd createAdapter(@NonNull MediationParams mediationParams) throws TunesDatabaseBuilder {
		// This throw happens before the try block, so it reaches the caller instead of being
		// caught and logged below.
		if (mediationParams.getWinner() == null) {
			throw new TunesDatabaseBuilder("Couldn't find correct Ad Format Per SDK Network");
		}
		try {
			// Arrow-form cases never fall through, so a case block that ends without returning
			// leaves the switch and the method returns null.
			switch (mediationParams.getWinner()) {
				// Most cases map one winner to one adapter class with no further checks.
				case ADMOB_BANNER -> {
					return new AdMobBannerAdapter(mediationParams);
				}
				case CUSTOM_INTERSTITIAL -> {
					return new MediationAdapter2(mediationParams);
				}
				case ADMOB_INTERSTITIAL -> {
					// The AdMob interstitial may be either an AHAdMobInterstitialAd or Google's
					// InterstitialAd, and each gets its own adapter; any other ad object type
					// leaves the switch with null.
					if (mediationParams.getAdObject() instanceof AHAdMobInterstitialAd) {
						return new AdMobHarbrInterstitialAdapter(mediationParams);
					} else if (mediationParams.getAdObject() instanceof InterstitialAd) {
						return new AdMobGoogleInterstitialAdapter(mediationParams);
					}
				}
				case GAM_INTERSTITIAL -> {
					return new AdShower(mediationParams);
				}
				case APPDEAL_INTERSTITIAL -> {
					return new BannerMediationAdapter(mediationParams);
				}
				case APPDEAL_BANNER -> {
					return new ObjectMediationAdapter(mediationParams);
				}
				case APPDEAL_REWARDED -> {
					return new GenericMediationAdapter(mediationParams);
				}
				case ADCOLONY_BANNER -> {
					return new AdColonyBannerAdapter(mediationParams);
				}
				case ADCOLONY_INTERSTITIAL -> {
					return new AdColonyInterstitialAdapter(mediationParams);
				}
				case IRONSOURCE_INTERSTITIAL -> {
					return new IronSourceInterstitialAdapter(mediationParams);
				}
				case UNITY_BANNER -> {
					return new UnityBannerAdapter(mediationParams);
				}
				case GAM_BANNER -> {
					return new GamBannerAd(mediationParams);
				}
				case CUSTOM_BANNER -> {
					return new MediationParamsAdapter2(mediationParams);
				}
				case FYBER_BANNER -> {
					return new FyberBannerAdapter(mediationParams);
				}
				case FYBER_INTERSTITIAL -> {
					return new FyberInterstitialAdapter(mediationParams);
				}
				case MAX_BANNER -> {
					return new MaxBannerAdapter(mediationParams);
				}
				case MAX_INTERSTITIAL -> {
					return new MaxInterstitialAdapter(mediationParams);
				}
				case FACEBOOK_BANNER -> {
					return new FacebookBannerAdapter(mediationParams);
				}
				case FACEBOOK_INTERSTITIAL -> {
					return new FacebookInterstitialAdapter(mediationParams);
				}
				case FACEBOOK_REWARDED_AD -> {
					return new FacebookRewardedAdapter(mediationParams);
				}
				case INMOBI_BANNER -> {
					return new InMobiBannerAdapter(mediationParams);
				}
				case INMOBI_INTERSTITIAL -> {
					return new InMobiInterstitialAdapter(mediationParams);
				}
				case INMOBI_REWARDED -> {
					return new InMobiRewardedAdapter(mediationParams);
				}
				case INMOBI_NATIVE -> {
					return new InMobiNativeAd2(mediationParams);
				}
				case MINTEGRAL_BANNER -> {
					return new MintegralBannerAd(mediationParams);
				}
				case MINTEGRAL_INTERSTITIAL -> {
					// Mintegral interstitials are told apart by handler type, with the video
					// handler checked first; any other ad object type returns null.
					if (mediationParams.getAdObject() instanceof MBInterstitialVideoHandler) {
						return new MintegralInterstitialVideoAdapter(mediationParams);
					} else if (mediationParams.getAdObject() instanceof MBInterstitialHandler) {
						return new MintegralInterstitialAdapter(mediationParams);
					}
				}
				case MAX_REWARDED_AD -> {
					return new MaxRewardedAdapter(mediationParams);
				}
				case PREBID_BANNER -> {
					return new PrebidBannerAdapter6(mediationParams);
				}
				case PREBID_INTERSTITIAL -> {
					return new PrebidInterstitialAdapter3(mediationParams);
				}
				case PREBID_REWARDED -> {
					return new PrebidRewardedAdapter2(mediationParams);
				}
				case FACEBOOK_NATIVEAD -> {
					return new FacebookNativeAdapter(mediationParams);
				}
				case FACEBOOK_NATIVE_BANNER_AD -> {
					return new FacebookNativeBannerAdapter(mediationParams);
				}
				case LEVELPLAY_INTERSTITIAL -> {
					return new LevelPlayInterstitialAdapter(mediationParams);
				}
				case IRONSOURCE_REWARDED -> {
					// The availability check runs first and && short-circuits, so the instanceof
					// against LevelPlayRewardedVideoListener is evaluated only when that class can
					// be loaded. When the class is missing, or the listener is another type,
					// LevelPlayRewardedAdAdapter is used.
					if (ClassChecker.isClassAvailable("com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener") && (mediationParams.getAdListener() instanceof LevelPlayRewardedVideoListener)) {
						return new LevelPlayRewardedVideoAdapter(mediationParams);
					} else {
						return new LevelPlayRewardedAdAdapter(mediationParams);
					}
				}
				case GAM_REWARDED_INTERSTITIAL_AD -> {
					return new GamRewardedInterstitialAdapter(mediationParams);
				}
				case ADMOB_REWARDED_INTERSTITIAL_AD -> {
					return new RewardedInterstitialAdapter(mediationParams);
				}
				case FYBER_REWARDED_AD -> {
					return new FyberRewardedAdapter(mediationParams);
				}
				case GAM_REWARDED_AD -> {
					return new GamRewardedAdWrapper(mediationParams);
				}
				case ADMOB_REWARDED_AD -> {
					return new AdMobRewardedAdapter(mediationParams);
				}
				case CUSTOM_REWARDED -> {
					return new NetworkAdapterBase(mediationParams);
				}
				case ADMOST_INTERSTITIAL -> {
					return new MediationAdapterA(mediationParams);
				}
				case ADMOST_BANNER -> {
					return new SimpleMediationAdapter(mediationParams);
				}
				case ADMOST_REWARDED -> {
					return new AdMostRewardedAdapter(mediationParams);
				}
				case CUSTOM_NATIVE -> {
					return new GenericInterstitialAdapter(mediationParams);
				}
				case APPDEAL_NATIVEAD -> {
					return new MediationAdapterB(mediationParams);
				}
				case ADMOST_NATIVE -> {
					return new GenericBannerAdapter(mediationParams);
				}
				case GRAVITE_NATIVE -> {
					return new GenericFullScreenAdapter(mediationParams);
				}
				case MINTEGRAL_NATIVEAD -> {
					return new MintegralNativeAdapter(mediationParams);
				}
				case MAX_NATIVE_AD -> {
					return new MaxNativeAdapter(mediationParams);
				}
				case MINTEGRAL_REWARDED -> {
					return new MintegralRewardedAdapter(mediationParams);
				}
				case PREBID_NATIVE -> {
					return new NativeAdPrebidAdapter(mediationParams);
				}
				case PANGLE_BANNER -> {
					return new PangleBannerAdapter(mediationParams);
				}
				case PANGLE_INTERSTITIAL -> {
					return new PangleInterstitialAdapter(mediationParams);
				}
				case GRAVITE_BANNER -> {
					return new GraviteBannerAdapter(mediationParams);
				}
				case GRAVITE_INTERSTITIAL -> {
					return new MediationAdapterC(mediationParams);
				}
				case GRAVITE_REWARDED -> {
					return new GraviteRewardedAdapter(mediationParams);
				}
				case GAM_NATIVEAD -> {
					// GAM and AdMob native ads share NativeAdapter and differ only in the
					// AdObjectType passed through AdReflectionIds; the custom native cases further
					// down follow the same pattern with NativeCustomAdapter.
					return new NativeAdapter(mediationParams, new AdReflectionIds(AdObjectType.GAM_NATIVE_JSON));
				}
				case ADMOB_NATIVEAD -> {
					return new NativeAdapter(mediationParams, new AdReflectionIds(AdObjectType.ADMOB_NATIVE_JSON));
				}
				case YANDEX_INTERSTITIAL -> {
					// When AdapterRegistry reports mediation as integrated, Yandex formats use
					// generic mediated adapters, and otherwise the direct Yandex adapters; the
					// same choice repeats for rewarded and banner.
					if (AdapterRegistry.INSTANCE.isMediationIntegrated()) {
						return new GenericMediatedAd(mediationParams);
					} else {
						return new YandexInterstitialAdapter2(mediationParams);
					}
				}
				case YANDEX_REWARDED -> {
					if (AdapterRegistry.INSTANCE.isMediationIntegrated()) {
						return new GenericInterstitialAdapter2(mediationParams);
					} else {
						return new YandexRewardedAdapter(mediationParams);
					}
				}
				case YANDEX_BANNER -> {
					if (AdapterRegistry.INSTANCE.isMediationIntegrated()) {
						return new MediationParamsAdapter(mediationParams);
					} else {
						return new YandexBannerAdapter3(mediationParams);
					}
				}
				case YANDEX_NATIVE -> {
					// YANDEX_NATIVE has an adapter only in the integrated case; without
					// integration the block exits the switch and null is returned.
					if (AdapterRegistry.INSTANCE.isMediationIntegrated()) {
						return new GenericMediationAdapter2(mediationParams);
					}
				}
				case PANGLE_REWARDED -> {
					return new PangleRewardedLoader(mediationParams);
				}
				case PANGLE_NATIVE -> {
					return new PangleNativeAdapter2(mediationParams);
				}
				case MYTARGET_BANNER -> {
					return new MyTargetBannerAdapter(mediationParams);
				}
				case MYTARGET_INTERSTITIAL -> {
					return new MyTargetInterstitialAdapter(mediationParams);
				}
				case MYTARGET_REWARDED -> {
					return new MyTargetRewardedAdapter(mediationParams);
				}
				case OPEN_WRAP_DFP_REWARDED -> {
					return new OpenWrapDfpRewardedAdapter(mediationParams);
				}
				case OPEN_WRAP_DFP_BANNER -> {
					return new OpenWrapDfpBannerAdapter(mediationParams);
				}
				case OPEN_WRAP_DFP_INTERSTITIAL -> {
					return new OpenWrapDfpInterstitialAdapter(mediationParams);
				}
				case MYTARGET_NATIVE -> {
					return new MyTargetNativeLoader(mediationParams);
				}
				case GAM_NATIVE_CUSTOM_AD -> {
					return new NativeCustomAdapter(mediationParams, new AdReflectionIds(AdObjectType.GAM_NATIVE_CUSTOM_AD_JSON));
				}
				case ADMOB_NATIVE_CUSTOM_AD -> {
					return new NativeCustomAdapter(mediationParams, new AdReflectionIds(AdObjectType.ADMOB_NATIVE_CUSTOM_AD_JSON));
				}
				// Winners without a case also end with null.
				default -> {
				}
			}
		} catch (Throwable t) {
			// Catching Throwable covers Errors such as NoClassDefFoundError as well as exceptions;
			// each is logged and the method returns null.
			ErrorLogger.log(t);
		}

		return null;
	}


	/**
	 * Throws TunesDatabaseBuilder with the caller's message when the params have no ad listener,
	 * and otherwise returns without checking anything else.
	 */
	public static void validateAdapterData(@NonNull MediationParams mediationParams, String errorMsg) throws TunesDatabaseBuilder {
		if (mediationParams.getAdListener() == null) {
			throw new TunesDatabaseBuilder(errorMsg);
		}
	}
}
