package com.tordato.countryradios;

/**
 * Three static int identifiers, non-final and so not compile-time constants.
 */
public abstract class DimenIds {
    
    public static int a = 2132082992;
    
    public static int b = 2132082999;

    
    public static int c = 2132083153;
}
