package com.tordato.countryradios;

/**
 * Three consecutive static int identifiers, 2132213769 through 2132213771, all non-final.
 */
public abstract class ThemeColorIds {
    
    public static int a = 2132213769;
    
    public static int b = 2132213770;
    
    public static int c = 2132213771;
}
