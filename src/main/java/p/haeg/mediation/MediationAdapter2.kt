/*
 * Specializes the generic mediation adapter base to Any, passing its parameters through.
 */
package p.haeg.mediation

class MediationAdapter2(
    mediationParams: MediationParams
) : MediationAdapterBase2<Any>(mediationParams)
