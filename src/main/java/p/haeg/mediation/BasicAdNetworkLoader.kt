/*
 * Wraps an ad session whose ad object is the session's own adView, registers no listener, and
 * builds its adapter through RewardedProviderFactory.
 */
package p.haeg.mediation

class BasicAdNetworkLoader(override val adNetworkParams: AdSession) : AdNetworkWrapper() {

    override fun createAdObject(): Any? {
        adNetworkParams.mediatorData.mediatorSdk
        return adNetworkParams.adView
    }

    override fun createListener(): Void? {
        return null
    }

    override fun createAdapter(): AdAdapter {
        return RewardedProviderFactory().createProvider(adNetworkParams)
    }
}
