/*
 * Defines a member-less adapter that passes its mediation parameters straight to
 * MediationAdapterBase2, typed with Any.
 */
package p.haeg.mediation

class MediationAdapter(
    mediationParams: MediationParams,
) : MediationAdapterBase2<Any>(mediationParams)
