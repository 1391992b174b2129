/*
 * A Picasso transformation that redraws a bitmap onto a new ARGB_8888 bitmap of the same size,
 * with corners rounded by a fixed pixel radius. It then recycles the source and returns the new
 * bitmap.
 */
package com.tordato.picasso.transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public final class RoundedRectTransformation implements Transformation {

    public final float radiusPx;

    public RoundedRectTransformation(float radiusPx) {
        this.radiusPx = radiusPx;
    }

    @Override
    public String key() {
        // The key includes the radius so that Picasso caches results for different radii
        // separately. For example, 8.0 and 12.0 produce distinct keys.
        return "RoundedRectTransformation(radiusPx=" + radiusPx + ")";
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();

        Bitmap clippedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        // The source is painted through a shader, so the rounded rectangle is filled with image
        // pixels. Pixels outside the rounded corners stay transparent.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        Canvas canvas = new Canvas(clippedBitmap);
        canvas.drawRoundRect(0, 0, width, height, radiusPx, radiusPx, paint);

        // Picasso requires the source to be recycled when a different bitmap is returned. The
        // source must not be used after this call.
        source.recycle();

        return clippedBitmap;
    }
}
