/*
 * Specializes AdAnalyzer for Any and adds no behavior of its own.
 */
package p.haeg.mediation

class GenericBannerAdapter(mediationParams: MediationParams) : AdAnalyzer<Any>(mediationParams)
