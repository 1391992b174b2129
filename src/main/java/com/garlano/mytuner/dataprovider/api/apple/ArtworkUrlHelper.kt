/*
 * Rewrites every size token of the form digits x digits b in an artwork URL; for example, 60x60bb
 * with size 400 becomes 400x400bb.
 */
package com.garlano.mytuner.dataprovider.api.apple

import java.util.Locale

object ArtworkUrlHelper {

    fun resizeArtworkUrl(url: String, size: Int): String {
        return replaceArtworkSize(url, size)
    }

    fun replaceArtworkSize(url: String, size: Int): String {
        val replacement = String.format(Locale.US, "%1\$dx%1\$db", size)
        val regex = "\\d+x\\d+b".toRegex()
        return regex.replace(url, replacement)
    }

}
