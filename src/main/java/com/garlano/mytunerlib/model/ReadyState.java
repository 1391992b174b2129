/*
 * Singleton state; with no equals override, matching is by identity against instance.
 */
package com.garlano.mytunerlib.model;

public final class ReadyState extends StateBase {

    public static final ReadyState instance = new ReadyState();

    public ReadyState() {
        super(0);
    }
}
