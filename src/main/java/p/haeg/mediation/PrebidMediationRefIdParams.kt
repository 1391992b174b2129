/*
 * Three cache types, each UNCACHEABLE unless given, with read-only aliases that return the same
 * values.
 */
package p.haeg.mediation

data class PrebidMediationRefIdParams(
    val webView: CacheType = CacheType.UNCACHEABLE,
    val androidDialog: CacheType = CacheType.UNCACHEABLE,
    val exoPlayer: CacheType = CacheType.UNCACHEABLE
) {
    val dialogType get() = androidDialog
    val playerType get() = exoPlayer
    val webViewType get() = webView
}
