package com.garlano.mytunerlib.playback;

/** Codes derived from the digit '0' plus a fixed offset. */
public abstract class DigitCodes {
    /**
     * Must stay first; every other constant reads it during static initialisation.
     */
    public static final int DIGIT_0 = kotlin.text.CharsKt.digitToInt((char) 48);
    /**
     * Each DIGIT_n is DIGIT_0 plus n, so DIGIT_3 is DIGIT_0 + 3.
     */
    public static final int DIGIT_1 = DIGIT_0 + 1;
    public static final int DIGIT_2 = DIGIT_0 + 2;
    public static final int DIGIT_3 = DIGIT_0 + 3;
    public static final int DIGIT_4 = DIGIT_0 + 4;
    public static final int DIGIT_5 = DIGIT_0 + 5;
    // skip 6

    public static final int DIGIT_7 = DIGIT_0 + 7;
    /**
     * Offset 6 has no constant; the offsets continue at 7.
     */
    public static final int DIGIT_8 = DIGIT_0 + 8;
    public static final int DIGIT_9 = DIGIT_0 + 9;
    /**
     * Names from 10 up still mean DIGIT_0 plus the offset, not a single digit.
     */
    public static final int DIGIT_10 = DIGIT_0 + 10;
    public static final int DIGIT_11 = DIGIT_0 + 11;
    public static final int DIGIT_12 = DIGIT_0 + 12;
    public static final int DIGIT_13 = DIGIT_0 + 13;
    public static final int DIGIT_14 = DIGIT_0 + 14;
}
