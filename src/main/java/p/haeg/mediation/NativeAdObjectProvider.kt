/*
 * Keeps a session and a replaceable NativeAdNetworkDetails that serves as the listener.
 * createListener returns whatever value setListener last stored, or the constructor value. The ad
 * object is the session's ad view unchanged, and no adapter is made.
 */
package p.haeg.mediation

internal class NativeAdObjectProvider(
    override val adNetworkParams: AdSession,
    private var nativeDetails: NativeAdNetworkDetails?
) : AdNetworkWrapper() {

    override fun getListener(): NativeAdNetworkDetails? {
        return nativeDetails
    }

    override fun setListener(listener: NativeAdNetworkDetails?) {
        this.nativeDetails = listener
    }

    override fun createListener(): NativeAdNetworkDetails? {
        return getListener()
    }

    override fun createAdObject(): Any? {
        return adNetworkParams.adView
    }

    override fun createAdapter(): Nothing? {
        return null
    }
}
