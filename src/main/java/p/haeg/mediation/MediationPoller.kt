/*
 * Declares a MediationAdapterBase2 over Any, built from MediationParams, adding nothing.
 */
package p.haeg.mediation

class MediationPoller(params: MediationParams) : MediationAdapterBase2<Any>(params)
