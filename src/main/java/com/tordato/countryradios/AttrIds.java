/*
 * Two non-final static int identifiers, so any code may reassign them.
 */
package com.tordato.countryradios;

public abstract class AttrIds {
    
    public static int a = 2131034116;
    
    public static int b = 2131034117;
}
