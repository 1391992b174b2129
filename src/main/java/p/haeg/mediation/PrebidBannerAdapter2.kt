/*
 * Banner adapter for Prebid-rendered ads with ExoPlayer VAST tracking. A private companion
 * function builds the FeatureFlowManager, with no activity class names, because it is needed as a
 * superclass constructor argument. The player-data-ready event is emitted at most once between
 * releases, and the playerDataSent flag guards this. release frees the tracker and clears the
 * flag, so a later onViewReady can emit again.
 */
package p.haeg.mediation

import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.util.concurrent.atomic.AtomicBoolean

class PrebidBannerAdapter2 constructor(networkParams: AdSession) :
    BaseMediationAdapter(
        networkParams,
        createNetworkConfig(networkParams),
        false
    ) {

    companion object {

        private fun createNetworkConfig(networkParams: AdSession): FeatureFlowManager {
            return FeatureFlowManager(
                FeaturesParams(
                    networkParams.eventBus, networkParams.scope, AdSdk.PREBID,
                    listOf(), AdFormat.BANNER, networkParams.mediatorData.adSdk,
                    networkParams.mediatorData.adUnitId,
                    playerAdapter = ExoPlayerVideoAdapter(
                        PlayerParams(
                            AdSdk.PREBID,
                            AdFormat.BANNER,
                            AdDataType.VAST,
                            networkParams.scope,
                            AdObjectType.UNCACHEABLE
                        )
                    )
                )
            )
        }
    }

    /**
     * Set by the first onViewReady and cleared by release.
     */
    val playerDataSent = AtomicBoolean(false)

    var renderer: ExoPlayerTracker? = ExoPlayerTracker(
        eventBus,
        PlayerParams(
            AdSdk.PREBID,
            AdFormat.BANNER,
            AdDataType.VAST,
            networkParams.scope,
            AdObjectType.UNCACHEABLE
        )
    )

    init {
        attachAdView(
            networkParams.adView,
            networkParams.mediatorData,
            null
        )
    }

    override fun bindAdView(adView: Any?, mediatorExtraData: MediatorExtraData?) {
        // The session's adLoader must be a non-null PrebidAdDataBase here, because the hard cast
        // throws otherwise.
        adDisplay = PrebidAdProvider(PrebidInAppBidding(adView),
            null,
            adNetworkParams.adLoader as PrebidAdDataBase,
            mediatorExtraData,
            AdContainer.NATIVE_BANNER_AD,
            eventBus)
    }

    override fun onViewReady(view: Any?) {
        // A repeated call for another view emits nothing until release.
        if (playerDataSent.get()) {
            return
        }
        playerDataSent.set(true)
        adNetworkParams.eventBus.emit(AdEvent.ON_AD_PLAYER_DATA_READY, view)
    }

    override fun release() {
        super.release()
        renderer?.release()
        // Cleared so that a second release does not touch the tracker again.
        renderer = null
        playerDataSent.set(false)
    }

    override fun getVerificationStatus(): VerificationStatus {
        // Returned unconditionally for this adapter.
        return VerificationStatus.DO_NOT_WAIT
    }

}
