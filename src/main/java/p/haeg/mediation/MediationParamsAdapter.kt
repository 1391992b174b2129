/*
 * Wraps MediationParams in MediationAdapterBase2 with Any as type argument.
 */
package p.haeg.mediation

internal class MediationParamsAdapter(mediationParams: MediationParams) : MediationAdapterBase2<Any>(mediationParams)
