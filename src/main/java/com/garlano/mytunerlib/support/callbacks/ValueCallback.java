/*
 * Wraps a one-argument Kotlin function as a Callback2, which CoroutineScopeHolder runs through
 * runBlocking rather than calling it directly.
 */
package com.garlano.mytunerlib.support.callbacks;

import kotlin.jvm.functions.Function1;

public final class ValueCallback implements Callback2 {
    public final Function1 block;

    public ValueCallback(Function1 block) {
        this.block = block;
    }
}
