/*
 * Concrete MediationAdapterBase2 over Any, passing the mediation params straight through.
 */
package p.haeg.mediation

internal class NetworkAdapterBase(mediationParams: MediationParams) :
    MediationAdapterBase2<Any>(mediationParams)
