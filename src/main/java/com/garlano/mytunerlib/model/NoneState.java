/*
 * Singleton state; with no equals override, matching is by identity against instance.
 */
package com.garlano.mytunerlib.model;

public final class NoneState extends StateBase {

    public static final NoneState instance = new NoneState();

    public NoneState() {
        super(0);
    }
}
