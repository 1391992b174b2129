/*
 * Describes an InMobi interstitial for the ad-quality engine, holding the ad through a weak
 * reference. It answers metadata queries from two sources: the MediatorExtraData given at
 * construction, and an AdInterceptorData helper built from the load callback. Identity, unit and
 * source come from adInstance, while creative, placement and loader data come from the helper,
 * which receives the loaded ad through onAdLoaded.
 */
package p.haeg.mediation;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

public class InMobiInterstitialAd extends BaseAdObject {

	public final AdInterceptorData mediationHelper;
	public final MediatorExtraData adInstance;

	public InMobiInterstitialAd(Object interstitialAd, @Nullable List<String> clickUrl, MediatorExtraData adInstance, AdLoaderCallback adLoadingCallback, @Nullable EventBus eventBus) {
		super(clickUrl, eventBus);
		this.setWeakAd(new WeakReference<>(interstitialAd));
		this.adInstance = adInstance;
		// Fixes the helper to the INTERSTITIAL format and to the SDK that adInstance reports.
		this.mediationHelper = new AdInterceptorData(adLoadingCallback, this.adInstance.getSdk(), AdFormat.INTERSTITIAL, AdObjectType.C2);
	}

	@Override
	public void onDismissed() {

	}

	@Override
	public void release() {
		super.release();
		// Clears both data holders after the base release.
		mediationHelper.clearData();
		adInstance.clear();
	}

	@Override
	@Nullable
	public String getUnitIdentifier(@Nullable Object ad) {
		// Prefers the identifier from adInstance; when it is null or empty, both of which
		// TextUtils.isEmpty accepts, falls back to the helper's ad id.
		return !TextUtils.isEmpty(adInstance.getIdentifier(getAdSdk(), getSdk())) ? adInstance.getIdentifier(getAdSdk(), getSdk()) : mediationHelper.getAdId();
	}

	@Override
	@NonNull
	public AdSdk getSdk() {
		// Always returns INMOBI, whereas getAdSdk reports whatever SDK adInstance carries.
		return AdSdk.INMOBI;
	}

	@Nullable
	@Override
	public String getBidResponse() {
		return null;
	}

	@Override
	@Nullable
	public ViewGroup getContainerView() {
		// Returns null when the stored view is not a ViewGroup, which includes a null view.
		return adInstance.getView() instanceof ViewGroup ? (ViewGroup) adInstance.getView() : null;
	}

	@Override
	@NonNull
	public String getAdUnitId() {
		return adInstance.getAdUnitId();
	}

	@Override
	@Nullable
	public AdData2 getAdLoader() {
		return mediationHelper;
	}

	@Override
	@Nullable
	public String getCreativeId() {
		return mediationHelper.getCreativeId();
	}

	@Override
	@Nullable
	public String getPlacementId() {
		return mediationHelper.getPlacementId();
	}

	@Override
	@Nullable
	public String getAdSource() {
		return adInstance.getAdSource();
	}

	@Override
	public void onAdLoaded(@Nullable Object ad) {
		// Hands the ad to the helper only through a weak reference, so the helper does not keep
		// the ad alive.
		this.mediationHelper.setWeakRef(new WeakReference<>(ad));
	}

	@Override
	@NonNull
	public AdFormatConfig3 getAdConfig() {
		return adInstance.getAdConfig(AdFormat.INTERSTITIAL);
	}

	@Override
	@NonNull
	public AdSdk getAdSdk() {
		return adInstance.getSdk();
	}


}
