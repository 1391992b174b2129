/*
 * Adds nothing to MediationAdapterBase2<Any>; it only forwards mediationParams.
 */
package p.haeg.mediation

internal class GenericMediationAdapter(
    mediationParams: MediationParams
) : MediationAdapterBase2<Any>(mediationParams) {

}
