/*
 * An image view that hands a single measure spec to super.onMeasure for both width and height. The
 * styled attribute, or setDimensionToUse, chooses which spec is used.
 */
package com.garlano.ituner.ui.view

import android.content.Context
import android.util.AttributeSet
import com.garlano.itunerlib.StyleableAttrIds

class SquareImageView(
    context: Context,
    attrs: AttributeSet?
) : RoundedImageView(context, attrs) {

    /**
     * A value of 1 copies the height spec, and any other value copies the width spec.
     */
    private var mode: Int = 0

    init {
        initAttributes(context, attrs)
    }

    fun initAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(
            attrs, StyleableAttrIds.squareView, 0, 0
        )
        mode = a.getInt(StyleableAttrIds.squareViewDimensionToUse, 0)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (mode == 1) {
            super.onMeasure(heightMeasureSpec, heightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        }
    }

    /**
     * This does not request a layout, so the new mode applies from the next measure pass.
     */
    fun setDimensionToUse(dimensionToUse: Int) {
        this.mode = dimensionToUse
    }
}
