/*
 * A rounded-corner layout that derives one side from the other. It multiplies that side by ratio,
 * after taking off a margin share when ratio is below 1. Mode 1 sizes the width from the height,
 * and any other mode sizes the height from the width. The derived side is always forced to
 * EXACTLY.
 */
package com.garlano.ituner.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.garlano.itunerlib.StyleableAttrIds

class SquareRelativeLayout(
    context: Context,
    attrs: AttributeSet?
) : RoundedCornersRelative(context, attrs) {

    private var mode: Int = 0
    /**
     * Defaults to 1 when the attribute is absent, which gives a square before margins are
     * considered.
     */
    private var ratio: Float = 1f

    init {
        initAttributes(context, attrs)
    }

    fun initAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(
            attrs, StyleableAttrIds.squareView, 0, 0
        )
        mode = a.getInt(StyleableAttrIds.squareViewDimensionToUse, 0)
        ratio = a.getFloat(StyleableAttrIds.squareViewRatio, 1f)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent must supply MarginLayoutParams; otherwise this cast throws.
        val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
        if (mode == 1) {
            // Example: ratio 0.5, height 400, and top plus bottom margins of 20. The factor max(0,
            // 1/0.5 - 1) is 1, so the width is 0.5 * (400 - 20) = 190. Any ratio of 1 or more
            // makes the factor 0, so margins are ignored.
            val divided = (ratio * (MeasureSpec.getSize(heightMeasureSpec) - kotlin.math.max(
                0f,
                1 / ratio - 1
            ) * (layoutParams.topMargin + layoutParams.bottomMargin))).toInt()
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(divided, MeasureSpec.EXACTLY),
                heightMeasureSpec
            )
        } else {
            // Mirrors the branch above, so with ratio 2 and width 300 the height is 600, whatever
            // mode the incoming height spec had.
            val divided = (ratio * (MeasureSpec.getSize(widthMeasureSpec) - kotlin.math.max(
                0f,
                1 / ratio - 1
            ) * (layoutParams.leftMargin + layoutParams.rightMargin))).toInt()
            super.onMeasure(
                widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    divided,
                    MeasureSpec.EXACTLY
                )
            )
        }
    }

    fun setDimensionToUse(dimensionToUse: Int) {
        this.mode = dimensionToUse
    }

    fun setRatio(ratio: Float) {
        this.ratio = ratio
    }
}
