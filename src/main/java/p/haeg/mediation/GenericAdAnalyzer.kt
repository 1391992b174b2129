/*
 * Binds AdAnalyzer to Any with the given params, adding nothing else.
 */
package p.haeg.mediation

internal class GenericAdAnalyzer(
    mediationParams: MediationParams
) : AdAnalyzer<Any>(mediationParams)
