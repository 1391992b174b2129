/*
 * Holds layout resource ids as non-final public static fields. playerControls and the fields after
 * it are literal numbers, while the two at the end come from the generated R class.
 */
package com.garlano.itunerlib;

public abstract class LayoutRes {

    public static int playerControls = 2131558428;

    public static int layoutB = 2131558505;

    public static int layoutC = 2131558541;

    public static int layoutD = 2131558543;

    public static int layoutE = 2131558544;

    public static int layoutF = 2131558716;

    public static int layoutG = 2131558785;


    // Served by aapt2 from res/values/engine.xml and res/layout.
    public static int imageListItem = R.layout.engine_image_list_item;
    public static int webViewPreference = R.layout.engine_web_view_preference;
}
