/*
 * Six static int identifiers. They are non-final, so they cannot be switch case labels and can be
 * reassigned.
 */
package com.tordato.countryradios;

public abstract class AnimIds {
    
    public static int a = 2131100709;
    
    public static int b = 2131100710;
    
    public static int c = 2131100712;
    
    public static int d = 2131100713;
    
    public static int e = 2131100714;
    
    public static int f = 2131100718;
}
