/*
 * Holds one matched track whose artwork URL is resized to 400x400 when the object is built; EMPTY
 * is a blank placeholder.
 */
package com.garlano.mytuner.dataprovider.api.apple

class AppleSong(
    val id: Long,
    val trackName: String,
    val artistName: String,
    artwork: String,
    private val country: String,
    val previewUrl: String
) {
    val artwork: String = ArtworkUrlHelper.resizeArtworkUrl(artwork, size = 400)

    companion object {
        val EMPTY = AppleSong(0, "", "", "", "", "")
    }
}
