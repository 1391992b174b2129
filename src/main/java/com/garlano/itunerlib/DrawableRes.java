/*
 * Holds drawable resource ids as public static fields that are not final, so any code may reassign
 * them. The first group are literal numbers, and the rest are read from the generated R class when
 * the class is initialized.
 */
package com.garlano.itunerlib;

public abstract class DrawableRes {

    public static int drawableA = 2131231351;

    public static int drawableB = 2131231353;

    public static int drawableC = 2131231504;

    public static int drawableD = 2131231557;

    public static int drawableE = 2131231558;

    public static int drawableF = 2131231854;

    public static int drawableG = 2131231864;


    // Served by aapt2 from res/values/engine.xml and res/layout.
    public static int alarmIcon = R.drawable.engine_alarmIcon;
    public static int notificationIcon = R.drawable.engine_notificationIcon;
    public static int notificationSmallIcon = R.drawable.engine_notificationSmallIcon;
    public static int placeholder_artwork = R.drawable.engine_placeholder_artwork;
}
