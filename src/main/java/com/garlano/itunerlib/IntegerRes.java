/*
 * Two integer resource ids kept as non-final static ints.
 */
package com.garlano.itunerlib;

public abstract class IntegerRes {

    public static int integerOne = 2131034122;

    public static int integerTwo = 2131034123;

}
