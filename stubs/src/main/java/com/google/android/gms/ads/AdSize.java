// Stand-in for Google Mobile Ads' AdSize: a width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    /** The SDK's anchored adaptive height: 15% of the width, between 50 and 90 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        int height = Math.max(50, Math.min(90, Math.round(width * 0.15f)));
        return new AdSize(width, height);
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdSize && ((AdSize) o).width == width && ((AdSize) o).height == height;
    }

    @Override
    public int hashCode() { return width * 31 + height; }

    @Override
    public String toString() { return width + "x" + height; }
}
