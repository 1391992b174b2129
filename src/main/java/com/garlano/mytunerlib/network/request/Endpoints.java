/*
 * Abstract header name and value pair; the int constructor ignores its argument.
 */
package com.garlano.mytunerlib.network.request;

public abstract class Endpoints {

    public Endpoints() {
    }

    public Endpoints(int marker) {
        this();
    }

    public abstract String getHeaderName();
    public abstract String getHeaderValue();
}
