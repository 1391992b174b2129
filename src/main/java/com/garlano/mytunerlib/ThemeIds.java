/*
 * Holds one mutable static int that other code can read or reassign at runtime.
 */
package com.garlano.mytunerlib;

public abstract class ThemeIds {
    public static int appTheme = 2131951621;
}
