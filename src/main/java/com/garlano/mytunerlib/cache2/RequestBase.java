/*
 * Abstract base whose int constructor ignores its argument and chains to the no-arg one.
 */
package com.garlano.mytunerlib.cache2;

public abstract class RequestBase {
    public RequestBase(int request) {
        this();
    }

    public RequestBase() {
    }
}
