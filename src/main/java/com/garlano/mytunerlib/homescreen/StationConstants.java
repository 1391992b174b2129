package com.garlano.mytunerlib.homescreen;

import com.garlano.mytunerlib.playback.DigitCodes;

/**
 * Numeric values derived from the fields of DigitCodes.
 */
public abstract class StationConstants {

    /**
     * Sum of DIGIT_10 counted twice plus DIGIT_8.
     */
    public static int getDoubleMajorSum() { return DigitCodes.DIGIT_10 + DigitCodes.DIGIT_10 + DigitCodes.DIGIT_8; }
    public static int getMajorVersion() { return DigitCodes.DIGIT_10; }
    public static int getMinorVersion() { return DigitCodes.DIGIT_1; }
    public static int getPatchVersion() { return DigitCodes.DIGIT_5; }
    public static int getBuildNumber() { return DigitCodes.DIGIT_5; }
    public static int getMajorNumber() { return DigitCodes.DIGIT_10; }
    public static int getSecondaryCode() { return DigitCodes.DIGIT_2; }
    public static double getMajorAsDouble() { return DigitCodes.DIGIT_10; }
    public static double getMinorMajorDouble() {
        // Joins two digit fields around a decimal point; fields holding 1 and 5 would give 1.5.
        return Double.parseDouble(DigitCodes.DIGIT_1 + "." + DigitCodes.DIGIT_5);
    }
    public static double getMajorMajorDouble() {
        return Double.parseDouble(DigitCodes.DIGIT_0 + "." + DigitCodes.DIGIT_8);
    }
    public static double getMajorMinorDouble() {
        return Double.parseDouble(DigitCodes.DIGIT_0 + "." + DigitCodes.DIGIT_9);
    }
    public static int getMajorTimesBuild() {
        return DigitCodes.DIGIT_10 * DigitCodes.DIGIT_3;
    }
    public static long getMajorPowerFour() {
        return DigitCodes.DIGIT_10 * DigitCodes.DIGIT_10 * DigitCodes.DIGIT_10 * DigitCodes.DIGIT_10;
    }
}
