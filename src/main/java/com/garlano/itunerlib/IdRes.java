/*
 * Holds view id resources as non-final public static fields. Some are literal numbers and the rest
 * are copied from the generated R class at class initialization.
 */
package com.garlano.itunerlib;

public abstract class IdRes {

    /**
     * These literal values are not linked to R, so they keep their numbers even if the build
     * assigns different ids; the named player-control fields below are literals too.
     */
    public static int idA = 2131361898;

    public static int idB = 2131361902;

    public static int idC = 2131361934;

    public static int idD = 2131361936;

    public static int idE = 2131361937;

    public static int idF = 2131361938;

    public static int playButton = 2131362022;

    public static int nextButton = 2131362026;

    public static int previousButton = 2131362029;

    public static int artworkImage = 2131362429;

    public static int cardContainer = 2131362431;

    public static int iconImage = 2131362443;

    public static int idM = 2131362453;

    public static int idN = 2131362479;

    public static int idO = 2131362483;

    public static int idP = 2131362942;

    public static int titleText = 2131363218;

    public static int subtitleText = 2131363222;

    public static int idS = 2131363258;


    // Served by aapt2 from res/values/engine.xml and res/layout.
    public static int progressBar = R.id.engine_progressBar;
    public static int webView = R.id.engine_webView;
    public static int imageListIcon = R.id.engine_imageListIcon;
    public static int imageListText = R.id.engine_imageListText;
}
