/*
 * Holds two lazily built values; each initializer runs on first access, and its result is reused
 * after that.
 */
package com.garlano.mytunerlib.network.radio;

public abstract class Providers {

    public static final kotlin.Lazy firstLazy = kotlin.LazyKt.lazy(OkHttpAvailabilityCheck.instance);
    public static final kotlin.Lazy secondLazy = kotlin.LazyKt.lazy(RequestBodyProbe.INSTANCE);
}
