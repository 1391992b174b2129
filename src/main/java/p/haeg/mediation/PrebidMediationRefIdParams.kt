/*
 * Holds three AdObjectType reference ids, each defaulting to UNCACHEABLE, and exposes them again
 * through alias properties.
 */
package p.haeg.mediation

data class PrebidMediationRefIdParams(
    val webView: AdObjectType = AdObjectType.UNCACHEABLE,
    val androidDialog: AdObjectType = AdObjectType.UNCACHEABLE,
    val exoPlayer: AdObjectType = AdObjectType.UNCACHEABLE
) {
    val dialogType get() = androidDialog
    val playerType get() = exoPlayer
    val webViewType get() = webView
}
