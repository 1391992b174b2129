package com.tordato.countryradios;

/**
 * Five non-final static int identifiers, so an assignment elsewhere changes them for all readers.
 */
public abstract class NavActions {
    
    public static int a = 2130771980;
    
    public static int b = 2130771981;
    
    public static int c = 2130772022;
    
    public static int d = 2130772051;
    
    public static int e = 2130772054;
}
