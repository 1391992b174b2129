/*
 * Converts between verification statuses, reasons for not verifying a directly mediated ad, and ad
 * analysis results. ANALYZE_WILL_PERFORM_ON_DISPLAY and DO_NOT_WAIT map to each other. Every other
 * case, including a null result, becomes WAIT_FOR_DIAGNOSING.
 */
package p.haeg.mediation

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.mediators.AdAnalysisResult

/**
 * WAIT_FOR_DIAGNOSING gives null, and toVerificationStatus turns that null back into
 * WAIT_FOR_DIAGNOSING.
 */
fun VerificationStatus.toAnalysisResult(): AdAnalysisResult? = when (this) {
    VerificationStatus.DO_NOT_WAIT -> AdAnalysisResult.ANALYZE_WILL_PERFORM_ON_DISPLAY
    VerificationStatus.WAIT_FOR_DIAGNOSING -> null
}

fun DirectMediationAdNotVerifyReason.toAnalysisResult(): AdAnalysisResult = when (this) {
    DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED -> AdAnalysisResult.UNSUPPORTED_AD_NETWORK
    DirectMediationAdNotVerifyReason.ADAPTER_VERSION_MISMATCH -> AdAnalysisResult.VERSION_MISMATCH
    // TIMEOUT and AD_VALIDATED_ON_DISPLAY share one result, so mapping back through
    // toNotVerifyReason turns TIMEOUT into AD_VALIDATED_ON_DISPLAY.
    DirectMediationAdNotVerifyReason.TIMEOUT,
    DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY ->
        AdAnalysisResult.ANALYZE_WILL_PERFORM_ON_DISPLAY
}

/**
 * Any result other than the two listed, ANALYZE_WILL_PERFORM_ON_DISPLAY included, falls to
 * AD_VALIDATED_ON_DISPLAY.
 */
fun AdAnalysisResult.toNotVerifyReason(): DirectMediationAdNotVerifyReason = when (this) {
    AdAnalysisResult.UNSUPPORTED_AD_NETWORK -> DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED
    AdAnalysisResult.VERSION_MISMATCH -> DirectMediationAdNotVerifyReason.ADAPTER_VERSION_MISMATCH
    else -> DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY
}

/**
 * The receiver is nullable, so a missing result also gives WAIT_FOR_DIAGNOSING.
 */
fun AdAnalysisResult?.toVerificationStatus(): VerificationStatus = when (this) {
    AdAnalysisResult.ANALYZE_WILL_PERFORM_ON_DISPLAY -> VerificationStatus.DO_NOT_WAIT
    else -> VerificationStatus.WAIT_FOR_DIAGNOSING
}
