/*
 * Holds the app-wide Context set by init, which also installs ConfigMapProvider.INSTANCE as
 * ValueCipher's properties provider; base evaluates RawResourceLoader.INSTANCE lazily on first
 * access.
 */
package com.garlano.mytunerlib.data.repository;

import android.content.Context;

import com.garlano.mytunerlib.text.cipher.ValueCipher;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class AppContextHolder {
    public static final Lazy base = LazyKt.lazy(RawResourceLoader.INSTANCE);
    
    public static volatile Context appContext;


    public static void init( Context context ) {
        appContext = context.getApplicationContext();
        ValueCipher.propertiesProvider = ConfigMapProvider.INSTANCE;
    }
}
