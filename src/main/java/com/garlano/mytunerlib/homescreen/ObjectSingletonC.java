package com.garlano.mytunerlib.homescreen;

public final class ObjectSingletonC extends SingletonBase {
    /**
     * Shared instance; the public constructor still permits creating others.
     */
    public static final ObjectSingletonC INSTANCE = new ObjectSingletonC();

    public ObjectSingletonC() {
        super(0);
    }
}
