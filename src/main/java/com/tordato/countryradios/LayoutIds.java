/*
 * Holds forty-eight static int identifiers. Lowercase a to z span 2131558433 to 2131558496 and
 * uppercase A to V span 2131558497 to 2131558781, so the uppercase run continues right after z
 * even though it is declared first. The fields are not final, so they are read at run time and
 * cannot label switch cases.
 */
package com.tordato.countryradios;

public abstract class LayoutIds {
    /**
     * A is z plus one: 2131558496 + 1 = 2131558497.
     */
    public static int A = 2131558497;
    public static int B = 2131558498;
    public static int C = 2131558499;
    public static int D = 2131558500;
    public static int E = 2131558501;
    public static int F = 2131558502;
    public static int G = 2131558523;
    public static int H = 2131558524;
    public static int I = 2131558525;
    public static int J = 2131558545;
    public static int K = 2131558546;
    public static int L = 2131558570;
    public static int M = 2131558716;
    public static int N = 2131558724;
    public static int O = 2131558725;
    public static int P = 2131558749;
    public static int Q = 2131558760;
    public static int R = 2131558761;
    public static int S = 2131558778;
    public static int T = 2131558779;
    public static int U = 2131558780;
    public static int V = 2131558781;
    /**
     * The lowercase run begins at the lowest value. From d to e it jumps by 35, from 2131558436 to
     * 2131558471.
     */
    public static int a = 2131558433;
    public static int b = 2131558434;
    public static int c = 2131558435;
    public static int d = 2131558436;
    public static int e = 2131558471;
    public static int f = 2131558473;
    public static int g = 2131558474;
    public static int h = 2131558475;
    public static int i = 2131558476;
    public static int j = 2131558477;
    public static int k = 2131558478;
    public static int l = 2131558479;
    public static int m = 2131558480;
    public static int n = 2131558481;
    public static int o = 2131558482;
    public static int p = 2131558483;
    public static int q = 2131558484;
    public static int r = 2131558485;
    public static int s = 2131558486;
    public static int t = 2131558487;
    public static int u = 2131558488;
    public static int v = 2131558489;
    public static int w = 2131558491;
    public static int x = 2131558492;
    public static int y = 2131558493;
    public static int z = 2131558496;
}
