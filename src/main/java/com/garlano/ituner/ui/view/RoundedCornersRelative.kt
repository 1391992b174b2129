/*
 * A RelativeLayout that clips the drawing of its children to a rounded rectangle. The corner radii
 * are read once, during construction, from styled attributes into an eight-value array.
 * dispatchDraw then uses that array to clip the canvas on every frame. A single radius attribute
 * above zero overrides the four per-corner attributes. The boolean resource swaps which attribute
 * feeds which slot of the array.
 */
package com.garlano.ituner.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.garlano.itunerlib.IntegerRes
import com.garlano.itunerlib.StyleableAttrIds

open class RoundedCornersRelative(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {

    /**
     * Assigned in init on every path, so it is non-null by the time dispatchDraw runs. Each radius
     * appears twice, as matching x and y values, so the corners are circular rather than
     * elliptical.
     */
    private var cornerRadii: FloatArray? = null

    init {
        initCornerRadii(context, attrs)
    }

    private fun initCornerRadii(context: Context, attrs: AttributeSet?) {

        var radius = 0f
        var topLeftRadius = 0f
        var topRightRadius = 0f
        var bottomRightRadius = 0f
        var bottomLeftRadius = 0f

        // Renders the view on a software layer, so the path clip in dispatchDraw goes through
        // software drawing.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // When attrs is null, every radius stays 0 and the clip is a plain rectangle.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs, StyleableAttrIds.roundedCornersRelative, 0, 0
            )

            radius = a.getDimensionPixelSize(StyleableAttrIds.roundedCornersRelativeRadius, 0).toFloat()
            // For example, a radius of 8px gives all four corners 8px. A radius of 0, or no radius
            // set, falls back to the per-corner attributes, each defaulting to 0.
            if (radius > 0) {
                topLeftRadius = radius
                topRightRadius = radius
                bottomLeftRadius = radius
                bottomRightRadius = radius
            } else {

                topLeftRadius = a.getDimensionPixelSize(StyleableAttrIds.roundedCornersRelativeTopLeftRadius, 0).toFloat()
                topRightRadius = a.getDimensionPixelSize(StyleableAttrIds.roundedCornersRelativeTopRightRadius, 0).toFloat()
                bottomLeftRadius = a.getDimensionPixelSize(StyleableAttrIds.roundedCornersRelativeBottomLeftRadius, 0).toFloat()
                bottomRightRadius = a.getDimensionPixelSize(StyleableAttrIds.roundedCornersRelativeBottomRightRadius, 0).toFloat()
            }

            // Recycled only after the last read, since the TypedArray must not be used afterwards.
            a.recycle()
        }
        // When the boolean resource is set, the left and right corners are mirrored
        if (resources.getBoolean(IntegerRes.integerOne)) {
            cornerRadii = floatArrayOf(
                topRightRadius, topRightRadius,
                topLeftRadius, topLeftRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
            )
        } else {
            cornerRadii = floatArrayOf(
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomLeftRadius, bottomLeftRadius,
                bottomRightRadius, bottomRightRadius
            )
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The restore in the finally block removes the clip even if a child's drawing throws, so
        // the clip never leaks into later drawing on the same canvas.
        val count = canvas.save()
        try {
            // The rounded rectangle spans the whole canvas, and INTERSECT only narrows any clip
            // that is already in place.
            canvas.clipPath(Path().apply {
                addRoundRect(
                    RectF(
                        0f,
                        0f,
                        canvas.width.toFloat(),
                        canvas.height.toFloat()
                    ),
                    cornerRadii,
                    Path.Direction.CW
                )
            }, Region.Op.INTERSECT)
            // Only the children are clipped. The layout's own background is drawn by View.draw
            // before dispatchDraw, so it is not affected.
            super.dispatchDraw(canvas)
        } finally {
            canvas.restoreToCount(count)
        }
    }
}
