package com.garlano.mytunerlib.homescreen;

public final class ObjectSingletonP extends SingletonBase {
    /**
     * Shared instance; the public constructor still permits creating others.
     */
    public static final ObjectSingletonP INSTANCE = new ObjectSingletonP();

    public ObjectSingletonP() {
        super(0);
    }
}
