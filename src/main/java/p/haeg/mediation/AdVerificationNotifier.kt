/*
 * Sends each ad verification outcome to two optional listeners. The direct-mediation listener gets
 * raw fields plus the network id, network name and the current epoch-millisecond time. The analyze
 * listener gets an AdAnalysisResult with an AdIncidentInfo. A listener that is null is skipped.
 * After clearListeners, no notify call reaches any listener until new ones are assigned.
 */
package p.haeg.mediation

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.listeners.AdIncidentInfo
import com.mibefen.sdk.engine.mediators.AHAnalyzeListener
import com.mibefen.sdk.engine.mediators.AdAnalysisResult

// Class responsible for sending notifications about ad verification results
class AdVerificationNotifier(
    var directMediationListener: AdQualityTimeoutListener? = null,
    var analyzeListener: AHAnalyzeListener? = null,
) {

    // Notifies that the ad was not verified
    fun notifyAdNotVerified(
        adObject: Any?,
        adFormat: AdFormat,
        adNotifyReason: DirectMediationAdNotVerifyReason,
        adNetwork: AdSdk,
        currentUnitId: String,
    ) {
        // The network id is narrowed with toInt() before it reaches the listener.
        this.directMediationListener?.onAdNotVerified(
            adObject,
            adFormat,
            adNotifyReason,
            adNetwork.id.toInt(),
            adNetwork.name,
            System.currentTimeMillis()
        )

        // With a safe call, the arguments are evaluated only when analyzeListener is non-null, so
        // neither the reason conversion nor the incident record is built otherwise.
        this.analyzeListener?.onAdAnalyzed(
            adNotifyReason.toAnalysisResult(),
            createIncidentInfo(adObject, adFormat, currentUnitId, adNetwork)
        )
    }

    // Notifies that the Ad has been Verified
    fun notifyAdVerified(adObject: Any?, adFormat: AdFormat, adNetwork: AdSdk, currentUnitId: String) {
        this.directMediationListener?.onAdVerified(
            adObject,
            adFormat,
            adNetwork.id.toInt(),
            adNetwork.name,
            System.currentTimeMillis()
        )

        // The local copy gives a smart-cast non-null value, which the mutable property itself
        // cannot give.
        val analyzeListener = this.analyzeListener ?: return
        analyzeListener.onAdAnalyzed(
            AdAnalysisResult.AD_ANALYZED_ON_LOAD,
            createIncidentInfo(adObject, adFormat, currentUnitId, adNetwork)
        )
    }

    // Notifies about Ad incident details
    fun notifyAdIncident(
        adObject: Any?,
        adFormat: AdFormat,
        adNetwork: AdSdk,
        creativeId: String?,
        currentUnitId: String,
        blockReasons: Set<AdBlockReason>,
        reportReasons: Set<AdBlockReason>,
        userDefineApp: String?,
        userDefineDomain: String?,
        shouldLoadAd: Boolean,
        isDisplay: Boolean,
    ) {
        // A null creativeId is sent here as an empty string, while the analyze path below keeps it
        // null.
        this.directMediationListener?.onAdIncident(
            adObject,
            adFormat,
            currentUnitId,
            adNetwork.id.toInt(),
            adNetwork.name,
            creativeId ?: "",
            blockReasons.toTypedArray(),
            reportReasons.toTypedArray(),
            System.currentTimeMillis()
        )

        val analyzeListener = this.analyzeListener ?: return

        // Unlike createIncidentInfo, this record also carries the block and report reasons,
        // shouldLoadAd, the user-defined app and domain, and the creative id.
        val adIncidentInfo = AdIncidentInfo(
            blockReasons.toTypedArray(),
            reportReasons.toTypedArray(),
            shouldLoadAd,
            userDefineApp,
            userDefineDomain
        ).apply {
            setView(adObject)
            setAdFormat(adFormat)
            setUnitId(currentUnitId)
            setAdNetwork(adNetwork)
            setCreativeId(creativeId)
        }

        // Block reasons take precedence. If both sets are non-empty, only a BLOCKED result is
        // sent. If both are empty, the analyze listener gets nothing, although the direct listener
        // has already been called.
        if (blockReasons.isNotEmpty()) {
            // isDisplay decides whether the block is reported as after or before the ad was shown.
            val adAnalysisResult = if (isDisplay) {
                AdAnalysisResult.BLOCKED_AFTER_AD_DISPLAY
            } else {
                AdAnalysisResult.BLOCKED_BEFORE_AD_DISPLAY
            }
            analyzeListener.onAdAnalyzed(adAnalysisResult, adIncidentInfo)
        } else if (reportReasons.isNotEmpty()) {
            analyzeListener.onAdAnalyzed(
                AdAnalysisResult.INCIDENT_REPORT,
                adIncidentInfo
            )
        }
    }

    // Notifies about ad verification Time limit
    fun notifyTimeLimit(adNetworkParams: AdSession) {
        // Only the analyze listener is told about the time limit, and every incident field comes
        // from the session's view and mediator data.
        analyzeListener?.let {
            val adIncidentInfo = createIncidentInfo(
                adNetworkParams.adView,
                adNetworkParams.mediatorData.adFormat,
                adNetworkParams.mediatorData.adUnitId,
                adNetworkParams.mediatorData.adSdk,
            )
            it.onAdAnalyzed(
                AdAnalysisResult.TIME_LIMIT_WILL_EXECUTE,
                adIncidentInfo
            )
        }
    }

    /**
     * Builds the base incident record with view, format, unit id and network only; no reasons or
     * creative id are set.
     */
    fun createIncidentInfo(
        adObject: Any?,
        adFormat: AdFormat,
        currentUnitId: String,
        adNetwork: AdSdk,
    ) = AdIncidentInfo()
        .apply {
            setView(adObject)
            setAdFormat(adFormat)
            setUnitId(currentUnitId)
            setAdNetwork(adNetwork)
        }

    // Clears all listeners
    fun clearListeners() {
        // release() is called on the direct listener before its reference is dropped, while the
        // analyze listener is only dereferenced.
        directMediationListener?.release()
        directMediationListener = null
        analyzeListener = null
    }
}
