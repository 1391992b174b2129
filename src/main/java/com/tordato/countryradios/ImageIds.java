package com.tordato.countryradios;

/**
 * Six non-final static int identifiers with consecutive values, 2131427413 through 2131427418.
 */
public abstract class ImageIds {
    
    public static int a = 2131427413;
    
    public static int b = 2131427414;
    
    public static int c = 2131427415;
    
    public static int d = 2131427416;
    
    public static int e = 2131427417;
    
    public static int f = 2131427418;
}
