package com.garlano.mytunerlib.util2;

/**
 * Four edges and a timestamp. No ordering between the edges is checked.
 */
public final class Viewport {
    public final double bottom;
    public final double left;
    public final double right;
    public final double top;
    public final long timestamp;

    /**
     * The parameters come in the order left, top, right, bottom, which differs from the order the
     * fields are declared in.
     */
    public Viewport(double left, double top, double right, double bottom, long timestamp) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.timestamp = timestamp;
    }

    public final double getBottom() {
        return this.bottom;
    }

    public final double getLeft() {
        return this.left;
    }

    public final double getRight() {
        return this.right;
    }

    public final double getTop() {
        return this.top;
    }
}
