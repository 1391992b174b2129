/*
 * Binds the mediation adapter base to untyped, nullable ad objects.
 */
package p.haeg.mediation

class ObjectMediationAdapter(mediationParams: MediationParams) : MediationAdapterBase2<Any?>(mediationParams)
