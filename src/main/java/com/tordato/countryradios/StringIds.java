/*
 * Holds seventy-four static int identifiers in three runs by value: lowercase a to z, then
 * uppercase A to Z, then the suffixed names a0 to v0. The declarations interleave these runs, so
 * neighbouring lines are not neighbouring values. None is final, so they cannot label switch
 * cases, and any reassignment is seen by every later reader.
 */
package com.tordato.countryradios;

public abstract class StringIds {
    /**
     * The uppercase run starts at 2132017391 with A and ends at 2132017817 with Z. It lies above
     * the lowercase run's top value of 2132017378 in z.
     */
    public static int A = 2132017391;
    public static int B = 2132017393;
    public static int C = 2132017394;
    public static int D = 2132017399;
    public static int E = 2132017443;
    public static int F = 2132017450;
    public static int G = 2132017452;
    public static int H = 2132017454;
    public static int I = 2132017456;
    public static int J = 2132017462;
    public static int K = 2132017463;
    public static int L = 2132017485;
    public static int M = 2132017490;
    public static int N = 2132017491;
    public static int O = 2132017589;
    public static int P = 2132017600;
    public static int Q = 2132017601;
    public static int R = 2132017602;
    public static int S = 2132017603;
    public static int T = 2132017604;
    public static int U = 2132017605;
    public static int V = 2132017606;
    public static int W = 2132017608;
    public static int X = 2132017684;
    public static int Y = 2132017685;
    public static int Z = 2132017817;
    /**
     * The lowercase run starts here at 2132017219. Its steps are uneven: a to b is 1, while b to c
     * is 6.
     */
    public static int a = 2132017219;
    /**
     * The suffixed run starts at 2132017904 with a0 and climbs to 2132018274 in v0, with b0 at
     * 2132017905 right after it.
     */
    public static int a0 = 2132017904;
    public static int b = 2132017220;
    public static int b0 = 2132017905;
    public static int c = 2132017226;
    public static int c0 = 2132018218;
    public static int d = 2132017242;
    public static int d0 = 2132018221;
    public static int e = 2132017248;
    public static int e0 = 2132018222;
    public static int f = 2132017251;
    public static int f0 = 2132018223;
    public static int g = 2132017270;
    public static int g0 = 2132018224;
    public static int h = 2132017276;
    public static int h0 = 2132018225;
    public static int i = 2132017282;
    public static int i0 = 2132018226;
    public static int j = 2132017283;
    public static int j0 = 2132018228;
    public static int k = 2132017284;
    public static int k0 = 2132018229;
    public static int l = 2132017305;
    public static int l0 = 2132018232;
    public static int m = 2132017310;
    public static int m0 = 2132018233;
    public static int n = 2132017312;
    public static int n0 = 2132018234;
    public static int o = 2132017335;
    public static int o0 = 2132018236;
    public static int p = 2132017336;
    public static int p0 = 2132018237;
    public static int q = 2132017337;
    public static int q0 = 2132018249;
    public static int r = 2132017338;
    public static int r0 = 2132018254;
    public static int s = 2132017340;
    public static int s0 = 2132018271;
    public static int t = 2132017341;
    public static int t0 = 2132018272;
    public static int u = 2132017354;
    public static int u0 = 2132018273;
    public static int v = 2132017360;
    public static int v0 = 2132018274;
    public static int w = 2132017372;
    public static int x = 2132017373;
    public static int y = 2132017377;
    public static int z = 2132017378;
}
