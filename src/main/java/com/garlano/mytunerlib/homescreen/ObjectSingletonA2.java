package com.garlano.mytunerlib.homescreen;

public final class ObjectSingletonA2 extends SingletonBase {
    /**
     * Shared instance; the public constructor still permits creating others.
     */
    public static final ObjectSingletonA2 INSTANCE = new ObjectSingletonA2();

    public ObjectSingletonA2() {
        super(0);
    }
}
