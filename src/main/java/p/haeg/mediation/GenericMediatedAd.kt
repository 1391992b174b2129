/*
 * A plain MediationAdapterBase2 for ads of any type, with its params passed straight through.
 */
package p.haeg.mediation

internal class GenericMediatedAd(
    mediationParams: MediationParams,
) : MediationAdapterBase2<Any>(mediationParams)
