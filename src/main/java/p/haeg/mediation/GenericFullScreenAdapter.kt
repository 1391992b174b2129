/*
 * Specializes AdAnalyzer for Any, inheriting all of its behavior.
 */
package p.haeg.mediation

class GenericFullScreenAdapter(mediationParams: MediationParams) : AdAnalyzer<Any>(mediationParams)
