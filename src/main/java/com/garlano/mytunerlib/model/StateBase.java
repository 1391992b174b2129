/*
 * Abstract base of the state singletons; the int constructor ignores its argument.
 */
package com.garlano.mytunerlib.model;

public abstract class StateBase {

    public StateBase() {
    }

    public StateBase(int marker) {
        this();
    }
}
