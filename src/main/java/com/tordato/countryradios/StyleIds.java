package com.tordato.countryradios;

/**
 * One static int identifier, non-final, so it may be reassigned at runtime.
 */
public abstract class StyleIds {
    
    public static int a = 2131820544;
}
