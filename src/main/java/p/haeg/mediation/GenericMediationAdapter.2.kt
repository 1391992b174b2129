/*
 * MediationAdapterBase2 bound to Any, with no members of its own.
 */
package p.haeg.mediation

internal class GenericMediationAdapter(
    mediationParams: MediationParams
) : MediationAdapterBase2<Any>(mediationParams)
