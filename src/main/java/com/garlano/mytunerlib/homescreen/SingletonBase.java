package com.garlano.mytunerlib.homescreen;

public abstract class SingletonBase {

    public SingletonBase() {}

    /**
     * The int argument is ignored; this behaves exactly like the no-argument constructor.
     */
    public SingletonBase(int marker) {
        this();
    }
}
