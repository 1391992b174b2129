/*
 * Adds nothing to AdAnalyzer; it only fixes the ad type to Any.
 */
package p.haeg.mediation

internal class GenericInterstitialAdapter(mediationParams: MediationParams) : AdAnalyzer<Any>(mediationParams)
