/*
 * Specializes MediationAdapterBase2 for Any, inheriting all of its behavior.
 */
package p.haeg.mediation

class GenericInterstitialAdapter2(mediationParams: MediationParams) : MediationAdapterBase2<Any>(mediationParams)
