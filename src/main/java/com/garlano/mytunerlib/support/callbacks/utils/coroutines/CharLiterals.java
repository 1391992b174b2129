/*
 * Supplies lowercase letters, the dash and the underscore as one-character strings, and builds a
 * few short words by appending those strings one at a time. Most letter getters are instance
 * methods reached through INSTANCE. getLetterX, getLetterW, getDash, getUnderscore and every word
 * builder except buildNameLocation are static. All values are fixed during class initialization
 * and never change afterwards, so the class holds no mutable state.
 */
package com.garlano.mytunerlib.support.callbacks.utils.coroutines;

public final class CharLiterals {
    /**
     * Shared instance for calling the non-static getters and buildNameLocation; every value they
     * return is a static field, so any instance gives the same results.
     */
    public static final CharLiterals INSTANCE = new CharLiterals();
    /**
     * Each field is a one-character string made by String.valueOf on a char literal; for example,
     * '-' gives "-".
     */
    public static final String DASH = String.valueOf('-');
    public static final String UNDERSCORE = String.valueOf('_');
    public static final String LETTER_A = String.valueOf('a');
    public static final String LETTER_B = String.valueOf('b');
    public static final String LETTER_C = String.valueOf('c');
    public static final String LETTER_D = String.valueOf('d');
    public static final String LETTER_E = String.valueOf('e');
    public static final String LETTER_F = String.valueOf('f');
    public static final String LETTER_G = String.valueOf('g');
    public static final String LETTER_H = String.valueOf('h');
    public static final String LETTER_I = String.valueOf('i');
    /**
     * Declared without an initializer; the static block below assigns this field and the letters
     * after it.
     */
    public static final String LETTER_K;
    public static final String LETTER_L;
    public static final String LETTER_M;
    public static final String LETTER_N;
    public static final String LETTER_O;
    public static final String LETTER_P;
    public static final String LETTER_Q;
    public static final String LETTER_R;
    public static final String LETTER_S;
    public static final String LETTER_T;
    public static final String LETTER_U;
    public static final String LETTER_V;
    public static final String LETTER_W;
    public static final String LETTER_X;
    public static final String LETTER_Y;
    public static final String LETTER_Z;

    static {
        String.valueOf('j');
        // Static field initializers and this block run in source order during class
        // initialization, so every letter field is set before any getter or builder can be called.
        LETTER_K = String.valueOf('k');
        LETTER_L = String.valueOf('l');
        LETTER_M = String.valueOf('m');
        LETTER_N = String.valueOf('n');
        LETTER_O = String.valueOf('o');
        LETTER_P = String.valueOf('p');
        LETTER_Q = String.valueOf('q');
        LETTER_R = String.valueOf('r');
        LETTER_S = String.valueOf('s');
        LETTER_T = String.valueOf('t');
        LETTER_U = String.valueOf('u');
        LETTER_V = String.valueOf('v');
        LETTER_W = String.valueOf('w');
        LETTER_X = String.valueOf('x');
        LETTER_Y = String.valueOf('y');
        LETTER_Z = String.valueOf('z');
    }

    /**
     * Each getter returns the stored string unchanged; for example, getLetterV gives "v".
     */
    public final String getLetterV() {
        return LETTER_V;
    }

    public final String getLetterQ() {
        return LETTER_Q;
    }

    public final String getLetterU() {
        return LETTER_U;
    }

    public final String getLetterR() {
        return LETTER_R;
    }

    public final String getLetterO() {
        return LETTER_O;
    }

    public final String getLetterT() {
        return LETTER_T;
    }

    public final String getLetterY() {
        return LETTER_Y;
    }

    public final String getLetterZ() {
        return LETTER_Z;
    }

    public final String getLetterF() {
        return LETTER_F;
    }

    public final String getLetterB() {
        return LETTER_B;
    }

    public final String getLetterE() {
        return LETTER_E;
    }

    public final String getLetterC() {
        return LETTER_C;
    }

    public final String getLetterG() {
        return LETTER_G;
    }

    public final String getLetterA() {
        return LETTER_A;
    }

    public final String getLetterD() {
        return LETTER_D;
    }

    public final String getLetterM() {
        return LETTER_M;
    }

    public final String getLetterK() {
        return LETTER_K;
    }

    public final String getLetterI() {
        return LETTER_I;
    }

    public final String getLetterL() {
        return LETTER_L;
    }

    public final String getLetterN() {
        return LETTER_N;
    }

    public final String getLetterH() {
        return LETTER_H;
    }

    public final String getLetterP() {
        return LETTER_P;
    }

    public final String getLetterS() {
        return LETTER_S;
    }

    /**
     * Appends m, a and x in that order and returns "max"; each call uses its own StringBuilder.
     */
    public static String buildNameMax() {
        StringBuilder builder = new StringBuilder();
        builder.append(CharLiterals.LETTER_M);
        builder.append(CharLiterals.LETTER_A);
        builder.append(CharLiterals.LETTER_X);
        return builder.toString();
    }

    /**
     * Spells "enabled" letter by letter, appending e twice, at the first and sixth positions.
     */
    public static String buildNameEnabled() {
        StringBuilder builder = new StringBuilder();
        builder.append(CharLiterals.LETTER_E);
        builder.append(CharLiterals.LETTER_N);
        builder.append(CharLiterals.LETTER_A);
        builder.append(CharLiterals.LETTER_B);
        builder.append(CharLiterals.LETTER_L);
        builder.append(CharLiterals.LETTER_E);
        builder.append(CharLiterals.LETTER_D);
        return builder.toString();
    }

    /**
     * Returns "age", built from a, g and e.
     */
    public static String buildNameAge() {
        StringBuilder builder = new StringBuilder();
        builder.append(CharLiterals.LETTER_A);
        builder.append(CharLiterals.LETTER_G);
        builder.append(CharLiterals.LETTER_E);
        return builder.toString();
    }

    /**
     * Unlike the other builders, this is an instance method, so callers need INSTANCE; it returns
     * "location", reusing o for the second and seventh letters.
     */
    public final String buildNameLocation() {
        StringBuilder builder = new StringBuilder();
        builder.append(LETTER_L);
        builder.append(LETTER_O);
        builder.append(LETTER_C);
        builder.append(LETTER_A);
        builder.append(LETTER_T);
        builder.append(LETTER_I);
        builder.append(LETTER_O);
        builder.append(LETTER_N);
        return builder.toString();
    }

    /**
     * Returns "interval"; the fields are read without the class prefix but resolve to the same
     * static fields.
     */
    public static String buildNameInterval() {
        StringBuilder builder = new StringBuilder();
        builder.append(LETTER_I);
        builder.append(LETTER_N);
        builder.append(LETTER_T);
        builder.append(LETTER_E);
        builder.append(LETTER_R);
        builder.append(LETTER_V);
        builder.append(LETTER_A);
        builder.append(LETTER_L);
        return builder.toString();
    }

    /**
     * Returns "constraint", ten letters long, with n and t each appended twice.
     */
    public static String buildNameConstraint() {
        StringBuilder builder = new StringBuilder();
        builder.append(CharLiterals.LETTER_C);
        builder.append(CharLiterals.LETTER_O);
        builder.append(CharLiterals.LETTER_N);
        builder.append(CharLiterals.LETTER_S);
        builder.append(CharLiterals.LETTER_T);
        builder.append(CharLiterals.LETTER_R);
        builder.append(CharLiterals.LETTER_A);
        builder.append(CharLiterals.LETTER_I);
        builder.append(CharLiterals.LETTER_N);
        builder.append(CharLiterals.LETTER_T);
        return builder.toString();
    }

    /**
     * Static, unlike getLetterV and most other letter getters, so it can be called without
     * INSTANCE.
     */
    public static String getLetterX() {
        return LETTER_X;
    }

    public static String getLetterW() {
        return LETTER_W;
    }

    /**
     * Returns "-"; getUnderscore below returns "_".
     */
    public static String getDash() {
        return DASH;
    }

    public static String getUnderscore() {
        return UNDERSCORE;
    }
}
