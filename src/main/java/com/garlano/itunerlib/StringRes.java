/*
 * String resource ids kept as public static ints that are not final, so callers read them at run
 * time rather than as compile-time constants, and any code can reassign them. The named ones serve
 * the classes here as preference keys or display text: the last-played radio id, the theme mode,
 * the sleep timer's minutes and enabled flag, and the sleep timer notification title. The
 * declaration order follows the field names, not the numeric values.
 */
package com.garlano.itunerlib;

public abstract class StringRes {

    public static int stringUpperA = 2132017677;

    public static int stringUpperA0 = 2132018263;

    public static int stringUpperB = 2132017678;

    public static int stringUpperB0 = 2132018264;

    public static int stringUpperC = 2132017685;

    public static int stringUpperC0 = 2132018265;

    public static int stringUpperD = 2132017806;

    public static int stringUpperD0 = 2132018266;

    public static int stringUpperE = 2132017807;

    public static int stringUpperE0 = 2132018267;

    public static int stringUpperF = 2132017911;

    public static int stringUpperF0 = 2132018269;

    public static int stringUpperG = 2132017912;

    public static int stringUpperG0 = 2132018270;

    public static int stringUpperH = 2132017913;

    /**
     * SleepTimer.start reads this key with getInt, so it must be written with putInt. A value
     * stored as another type makes getInt throw ClassCastException.
     */
    public static int sleepTimerMinutesKey = 2132018272;

    public static int stringUpperI = 2132017914;

    /**
     * SleepTimer.cancel writes 0 here with putLong, so readers must use getLong for this key.
     */
    public static int sleepTimerEnabledKey = 2132018274;

    public static int stringUpperJ = 2132017924;

    public static int stringUpperJ0 = 2132018434;

    public static int stringUpperK = 2132017973;

    public static int stringUpperL = 2132017974;

    public static int stringUpperM = 2132017975;

    public static int stringUpperN = 2132017976;

    public static int stringUpperO = 2132017977;

    public static int stringUpperP = 2132017978;

    public static int stringUpperQ = 2132017979;

    public static int stringUpperR = 2132017980;

    public static int stringUpperS = 2132017981;

    public static int stringUpperT = 2132017982;

    public static int stringUpperU = 2132017983;

    public static int stringUpperV = 2132017984;

    public static int stringUpperW = 2132017985;

    public static int stringUpperX = 2132017986;

    public static int stringUpperY = 2132018056;

    public static int stringUpperZ = 2132018221;

    public static int stringLowerA = 2132017164;

    public static int stringLowerA0 = 2132018223;

    public static int stringLowerB = 2132017165;

    public static int stringLowerB0 = 2132018224;

    public static int stringLowerC = 2132017167;

    public static int stringLowerC0 = 2132018225;

    public static int stringLowerD = 2132017220;

    public static int stringLowerD0 = 2132018236;

    public static int stringLowerE = 2132017244;

    public static int stringLowerE0 = 2132018237;

    public static int stringLowerF = 2132017248;

    public static int stringLowerF0 = 2132018238;

    public static int stringLowerG = 2132017270;

    public static int stringLowerG0 = 2132018239;

    public static int stringLowerH = 2132017276;

    public static int stringLowerH0 = 2132018240;

    public static int stringLowerI = 2132017299;

    public static int stringLowerI0 = 2132018241;

    public static int stringLowerJ = 2132017338;

    public static int stringLowerJ0 = 2132018242;

    public static int stringLowerK = 2132017339;

    public static int stringLowerK0 = 2132018243;

    public static int stringLowerL = 2132017340;

    public static int stringLowerL0 = 2132018244;

    public static int stringLowerM = 2132017342;

    public static int stringLowerM0 = 2132018245;

    public static int stringLowerN = 2132017399;

    public static int stringLowerN0 = 2132018246;

    public static int stringLowerO = 2132017433;

    public static int stringLowerO0 = 2132018247;

    public static int stringLowerP = 2132017434;

    public static int stringLowerP0 = 2132018248;

    public static int stringLowerQ = 2132017453;

    /**
     * NightModeHelper reads this key as a string, acting on "yes", "no" or "auto" and defaulting
     * to "yes" when unset.
     */
    public static int themePreferenceKey = 2132018249;

    /**
     * SleepTimer.start uses this string as the title of its ongoing notification.
     */
    public static int sleepTimerTitle = 2132017490;

    public static int stringLowerR0 = 2132018250;

    public static int stringLowerS = 2132017544;

    public static int stringLowerS0 = 2132018251;

    public static int stringLowerT = 2132017582;

    public static int stringLowerT0 = 2132018252;

    public static int stringLowerU = 2132017589;

    public static int stringLowerU0 = 2132018257;

    public static int stringLowerV = 2132017608;

    public static int stringLowerV0 = 2132018258;

    public static int stringLowerW = 2132017673;

    /**
     * LastPlayedResolver reads this key as a long through PreferenceHelper and treats the default
     * -1 as no stored radio.
     */
    public static int lastPlayedPreferenceKey = 2132018259;

    public static int stringLowerX = 2132017674;

    public static int stringLowerX0 = 2132018260;

    public static int stringLowerY = 2132017675;

    public static int stringLowerY0 = 2132018261;

    public static int stringLowerZ = 2132017676;

    public static int stringLowerZ0 = 2132018262;

}
