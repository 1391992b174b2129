package com.garlano.mytunerlib.network.radio;

/**
 * Both fields are set when Providers is first loaded; ContentLengthInterceptor reads firstLazy on
 * every request.
 */
public abstract class Providers {

    public static final kotlin.l firstLazy = kotlin.m.b(OkHttpAvailabilityCheck.instance);
    public static final kotlin.l secondLazy = kotlin.m.b(RequestBodyProbe.INSTANCE);
}
