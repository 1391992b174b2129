/*
 * Banner adapter for the NIMBUS SDK. init registers the adapter and seeds adDataHolder from the
 * loader's data, and bindMediatorData wraps the session's bidding object in a NimbusBiddingAd. On
 * load, that bidding object rather than the network view is passed to the base class, and a
 * WebView is then bound by reflection.
 */
package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class NimbusBannerAdapter2(adNetworkParams: AdSession) :
    BaseMediationAdapter<NimbusBanner>(
        adNetworkParams,
        FeatureFlowManager(
            FeaturesParams(
                adNetworkParams.eventBus,
                adNetworkParams.scope,
                AdSdk.NIMBUS,
                emptyList(),
                AdFormat.BANNER,
                mediatorSdk = adNetworkParams.mediatorData.mediationSdk,
                adUnitId = adNetworkParams.mediatorData.adUnitId,
                null,
            )
        ),
    ) {

    init {
        initAdapter(adSession.adView, adSession.mediatorData, null)
        adDataHolder.setAdData(adSession.adLoader?.getData())
    }

    override fun onViewAttached(view: Any?) {
        // NOOP
    }

    override fun bindMediatorData(adView: NimbusBanner?, mediatorExtraData: MediatorExtraData?) {
        // With no bidding object, nimbusBiddingAd is null. With one, adLoader must be a
        // NimbusBidAdapter, because the hard cast throws otherwise.
        nimbusBiddingAd = adSession.bidding?.let {
            NimbusBiddingAd(
                it,
                adSession.adLoader as NimbusBidAdapter,
                mediatorExtraData,
                AdContainer.NATIVE_BANNER_AD,
                adSession.eventBus
            )
        }
    }

    override fun getVerificationStatus(): VerificationStatus {
        return VerificationStatus.DO_NOT_WAIT
    }

    override fun onAdLoaded(adNetworkView: Any?) {
        // Without a bidding object the whole load handling is skipped, including the base
        // onAdLoaded.
        adSession.bidding?.let { nimbusBanner ->
            super.onAdLoaded(nimbusBanner)
            ReflectionUtils.bindWebView(
                WebView::class.java,
                NimbusResponseResolver.getNimbusResponse(adSession),
                10,
                adEventListener::bindWebView
            )
        }
    }
}
