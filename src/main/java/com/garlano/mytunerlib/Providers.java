/*
 * Returns the shared DefaultResultSource instance as the library's ResultSource.
 */
package com.garlano.mytunerlib;

import com.garlano.mytunerlib.cache.DefaultResultSource;

public abstract class Providers {
    public static final ResultSource defaultSource() {
        return DefaultResultSource.INSTANCE;
    }
}
