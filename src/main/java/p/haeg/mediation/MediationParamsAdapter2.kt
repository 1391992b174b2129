/*
 * Binds MediationAdapterBase2 to Any and adds nothing beyond passing the params.
 */
package p.haeg.mediation

internal class MediationParamsAdapter2(mediationParams: MediationParams) :
    MediationAdapterBase2<Any>(mediationParams)
