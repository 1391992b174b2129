/*
 * Converts between an ad's raw analysis fields and the record used to report an incident: one
 * function packs the raw fields into AdAnalysisParameters, and the other copies some of them into
 * a new AdIncidentInfo.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.listeners.AdIncidentInfo
import com.mibefen.sdk.engine.mediators.AdAnalysisParameters

/**
 * Only the ad object, format, network SDK, mediation unit id and network creative id are copied;
 * content, extra data and the mediation creative id are dropped.
 */
fun AdAnalysisParameters.toAdIncidentInfo(): AdIncidentInfo {
    return AdIncidentInfo().apply {
        view = adObject
        // The label is needed because inside apply a bare adFormat would refer to the new record's
        // own property.
        adFormat = this@toAdIncidentInfo.adFormat
        adNetwork = adNetworkSdk
        unitId = mediationUnitId
        creativeId = adNetworkCid
    }
}

/**
 * A null mediationUnitId becomes an empty string. Other nullable arguments pass through as null,
 * and the constructor takes adObject before adFormat.
 */
fun createAdAnalysisParameters(
    adFormat: AdFormat,
    adObject: Any,
    adContent: String?,
    mediationUnitId: String?,
    adNetworkUnitId: String?,
    mediationCid: String?,
    adNetworkCid: String?,
    extraData: Map<String, Any?>?,
    adNetworkSdk: AdSdk
): AdAnalysisParameters =
    AdAnalysisParameters(
        adObject,
        adFormat,
        adNetworkSdk,
        mediationUnitId.orEmpty(),
        adNetworkUnitId,
        adContent,
        mediationCid,
        adNetworkCid,
        extraData
    )
