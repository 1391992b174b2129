/*
 * Wraps a no-argument Kotlin function as a Callback2, which CoroutineScopeHolder stores and later
 * calls directly when it runs its callbacks.
 */
package com.garlano.mytunerlib.support.callbacks;

import kotlin.jvm.functions.Function0;

public final class ActionCallback implements Callback2 {
    public final Function0 action;

    public ActionCallback(Function0 action) {
        this.action = action;
    }
}
