/*
 * Holds twenty-five static int identifiers, a through y, declared in ascending value order. None
 * is final, so each is read from its field at run time rather than inlined. Any assignment made
 * elsewhere changes what every later reader sees.
 */
package com.tordato.countryradios;

public abstract class DrawableIds {
    
    public static int a = 2131231146;
    
    public static int b = 2131231147;
    
    public static int c = 2131231148;
    
    public static int d = 2131231158;
    
    public static int e = 2131231504;
    
    public static int f = 2131231516;
    
    public static int g = 2131231519;
    
    public static int h = 2131231521;
    
    public static int i = 2131231525;
    
    public static int j = 2131231527;
    
    public static int k = 2131231531;
    
    public static int l = 2131231532;
    
    public static int m = 2131231533;
    
    public static int n = 2131231534;
    
    public static int o = 2131231535;
    
    public static int p = 2131231536;
    
    public static int q = 2131231540;
    
    public static int r = 2131231542;
    
    public static int s = 2131231544;
    
    /**
     * t opens a higher run at 2131231863, which is 319 above s.
     */
    public static int t = 2131231863;
    
    public static int u = 2131231864;
    
    public static int v = 2131231865;
    
    public static int w = 2131231871;
    
    public static int x = 2131231872;
    
    public static int y = 2131231896;
}
