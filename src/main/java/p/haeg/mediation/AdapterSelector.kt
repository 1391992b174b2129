/*
 * Chooses the base adapter for a session: InAppAdapter when isPaused() is true, otherwise
 * LegacyAdapter.
 */
package p.haeg.mediation

class AdapterSelector {

    fun createAdapter(adNetworkParams: AdSession): BaseAdAdapter {
        val adapter = when {
            adNetworkParams.isPaused() -> {
                InAppAdapter(adNetworkParams)
            }
            else -> {
                LegacyAdapter(adNetworkParams)
            }
        }
        return adapter
    }
}
