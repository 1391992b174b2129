/*
 * Picasso transformation that blurs a bitmap, crops it to a thumbnail and optionally darkens it,
 * recycling each input once the next bitmap exists.
 */
package com.tordato.picasso.transformations

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import com.tordato.picasso.transformations.utils.BlurUtils
import com.squareup.picasso.Transformation

class BlurTransformation(private val width: Int, private val height: Int, private val radius: Int, private val darken: Boolean = false): Transformation {
    override fun key(): String {
        return "BlurTransformation: w=$width h=$height r=$radius darken=$darken"
    }

    override fun transform(srcBitmap: Bitmap): Bitmap {
        val tempBitmap = BlurUtils.blur(srcBitmap, 0.5f, radius, false)
        // Picasso expects the source to be recycled when a different bitmap is returned.
        srcBitmap.recycle()
        // A zero dimension falls back to 200 or 355; otherwise a quarter is used, so a width of
        // 800 gives 200.
        val resultBitmap = ThumbnailUtils.extractThumbnail(
            tempBitmap,
            if (width != 0) width / 4 else 200,
            if (height != 0) height / 4 else 355,
            0
        )
        tempBitmap.recycle()
        if (darken) {
            val darkenBitmap = BlurUtils.darken(resultBitmap, false)
            resultBitmap.recycle()
            return darkenBitmap
        }

        return resultBitmap
    }

}
