/*
 * Singleton state; with no equals override, matching is by identity against instance.
 */
package com.garlano.mytunerlib.model;

public final class RunningState extends StateBase {

    public static final RunningState instance = new RunningState();

    public RunningState() {
        super(0);
    }
}
