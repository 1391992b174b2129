package com.tordato.countryradios;

/**
 * Four static int identifiers, non-final, so code elsewhere may overwrite them.
 */
public abstract class PluralStringIds {
    
    public static int a = 2131689473;
    
    public static int b = 2131689474;
    
    public static int c = 2131689475;
    
    public static int d = 2131689478;
}
