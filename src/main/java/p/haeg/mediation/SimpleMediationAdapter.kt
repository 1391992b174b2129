/*
 * A general adapter that passes its params unchanged to MediationAdapterBase2.
 */
package p.haeg.mediation

class SimpleMediationAdapter(
    mediationParams: MediationParams
) : MediationAdapterBase2<Any>(mediationParams)
