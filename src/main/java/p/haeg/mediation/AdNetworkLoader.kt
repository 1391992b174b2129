/*
 * Adapts a session by delegating adapter creation to VastRendererFactory, providing no listener,
 * and returning the session's ad view as the ad object.
 */
package p.haeg.mediation

internal class AdNetworkLoader(
    override val adNetworkParams: AdSession,
) : AdNetworkAdapter() {

    override fun createAdapter(): AdAdapter {
        return VastRendererFactory().createRenderer(adNetworkParams)
    }

    override fun createListener(): Nothing? {
        return null
    }

    override fun createAdObject(): Any? {
        adNetworkParams.mediatorData().mediator()
        return adNetworkParams.adView()
    }
}
