/*
 * Declares an adapter that adds nothing to AdAnalyzer, typed to Any, passing mediationParams
 * straight through.
 */
package p.haeg.mediation

class GenericMediationAdapter2(mediationParams: MediationParams) : AdAnalyzer<Any>(mediationParams)
