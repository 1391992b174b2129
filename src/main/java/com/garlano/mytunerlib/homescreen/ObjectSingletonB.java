package com.garlano.mytunerlib.homescreen;

public final class ObjectSingletonB extends SingletonBase {
    /**
     * Shared instance; the public constructor still permits creating others.
     */
    public static final ObjectSingletonB INSTANCE = new ObjectSingletonB();

    public ObjectSingletonB() {
        super(0);
    }
}
