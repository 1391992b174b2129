package com.garlano.itunerlib;

/**
 * The styleable arrays and attribute indices of the library's custom views, served by aapt2 from
 * res/values/engine.xml. Non-final, like the other holders.
 */
public abstract class StyleableAttrIds {

    public static int[] roundedCornersRelative = R.styleable.engine_RoundedCornersRelative;

    public static int roundedCornersRelativeRadius = R.styleable.engine_RoundedCornersRelative_engine_radius;

    public static int roundedCornersRelativeTopLeftRadius = R.styleable.engine_RoundedCornersRelative_engine_topLeftRadius;

    public static int roundedCornersRelativeTopRightRadius = R.styleable.engine_RoundedCornersRelative_engine_topRightRadius;

    public static int roundedCornersRelativeBottomLeftRadius = R.styleable.engine_RoundedCornersRelative_engine_bottomLeftRadius;

    public static int roundedCornersRelativeBottomRightRadius = R.styleable.engine_RoundedCornersRelative_engine_bottomRightRadius;

    public static int[] roundedImageViewAttrs = R.styleable.engine_RoundedImageView;

    public static int roundedImageViewCornerRadius = R.styleable.engine_RoundedImageView_engine_cornerRadius;

    public static int[] squareView = R.styleable.engine_SquareView;

    public static int squareViewDimensionToUse = R.styleable.engine_SquareView_engine_dimensionToUse;

    public static int squareViewRatio = R.styleable.engine_SquareView_engine_ratio;
}
