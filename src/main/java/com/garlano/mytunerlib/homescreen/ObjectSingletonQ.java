package com.garlano.mytunerlib.homescreen;

public final class ObjectSingletonQ extends SingletonBase {
    /**
     * Shared instance; the public constructor still permits creating others.
     */
    public static final ObjectSingletonQ INSTANCE = new ObjectSingletonQ();

    public ObjectSingletonQ() {
        super(0);
    }
}
