package com.tordato.picasso.transformations.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color

object BlurUtils {

    /**
     * Scales [source] by [scale] and box-blurs it with [radius] pixels, horizontally then vertically.
     * The source is recycled when [recycleSource] is true.
     */
    fun blur(source: Bitmap, scale: Float, radius: Int, recycleSource: Boolean): Bitmap {
        val width = maxOf(1, Math.round(source.width * scale))
        val height = maxOf(1, Math.round(source.height * scale))
        val scaled = Bitmap.createScaledBitmap(source, width, height, true)
        val bitmap = if (scaled === source) source.copy(Bitmap.Config.ARGB_8888, true) else scaled.copy(Bitmap.Config.ARGB_8888, true)
        if (scaled !== source) scaled.recycle()
        if (recycleSource) source.recycle()
        if (radius < 1) return bitmap
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val pass = IntArray(pixels.size)
        boxBlur(pixels, pass, width, height, radius, horizontal = true)
        boxBlur(pass, pixels, width, height, radius, horizontal = false)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /** A copy of [source] under a half-transparent black layer; the source is recycled when asked. */
    fun darken(source: Bitmap, recycleSource: Boolean): Bitmap {
        val bitmap = source.copy(Bitmap.Config.ARGB_8888, true)
        if (recycleSource) source.recycle()
        Canvas(bitmap).drawColor(Color.argb(128, 0, 0, 0))
        return bitmap
    }

    private fun boxBlur(input: IntArray, output: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        for (line in 0 until lines) {
            for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0; var count = 0
                for (k in maxOf(0, i - radius)..minOf(length - 1, i + radius)) {
                    val c = input[if (horizontal) line * width + k else k * width + line]
                    a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                    count++
                }
                output[if (horizontal) line * width + i else i * width + line] =
                    ((a / count) shl 24) or ((r / count) shl 16) or ((g / count) shl 8) or (b / count)
            }
        }
    }
}
