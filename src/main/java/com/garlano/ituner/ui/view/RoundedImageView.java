/*
 * An image view that clips what dispatchDraw draws to a rounded rectangle the size of the canvas.
 * The corner radius is read once, at construction, from the styleable attribute. Each draw pass
 * builds a new path from the current cornerRadius.
 */
package com.garlano.ituner.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.garlano.itunerlib.StyleableAttrIds;

public abstract class RoundedImageView extends AppCompatImageView {
    /**
     * Changing this field only affects later draw passes, because nothing here invalidates the
     * view.
     */
    public float cornerRadius;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(context, attrs);
    }

    private final void initAttributes(Context context, AttributeSet attrs) {
        // Software layer so that clipPath is honoured when drawing
        this.setLayerType(1, null);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrIds.roundedImageViewAttrs, 0, 0);
            // A missing attribute gives a radius of 0, which means square corners.
            // getDimensionPixelSize rounds the dimension to whole pixels.
            this.cornerRadius = typedArray.getDimensionPixelSize(StyleableAttrIds.roundedImageViewCornerRadius, 0);
            typedArray.recycle();
        } else {
            this.cornerRadius = 0.0F;
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Saving the canvas here and restoring it in the finally block removes the clip even when
        // super.dispatchDraw throws, so later drawing on the same canvas is not clipped.
        int checkPoint = canvas.save();
        try {
            Path roundPath = new Path();
            RectF rect = new RectF(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight());
            roundPath.addRoundRect(rect, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
            canvas.clipPath(roundPath, Region.Op.INTERSECT);
            canvas.clipPath(roundPath);
            super.dispatchDraw(canvas);
        } finally {
            canvas.restoreToCount(checkPoint);
        }
    }
}
