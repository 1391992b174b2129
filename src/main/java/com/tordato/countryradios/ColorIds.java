package com.tordato.countryradios;

/**
 * Two static int identifiers, left non-final and thus reassignable.
 */
public abstract class ColorIds {
    
    public static int a = 2131165895;
    
    public static int b = 2131166177;
}
