/*
 * Declares an empty abstract class with no members, usable only as a supertype.
 */
package com.garlano.mytunerlib.util.bluetooth;

public abstract class BluetoothBase {}
