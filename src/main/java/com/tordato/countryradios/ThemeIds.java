package com.tordato.countryradios;

/**
 * Two consecutive non-final static int identifiers, 2131952109 and 2131952110.
 */
public abstract class ThemeIds {
    
    public static int a = 2131952109;

    
    public static int b = 2131952110;
}
