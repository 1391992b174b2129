package com.garlano.mytunerlib.cellinfo.flows;

import com.garlano.mytunerlib.playerstate.SendStateToChannel;

import kotlin.jvm.functions.Function1;

/**
 * Stores the SendStateToChannel as a Function1 so it can be invoked generically.
 */
public final class CallbackHolder {

    public final Function1 callback;

    public CallbackHolder(SendStateToChannel callback) {
        this.callback = callback;
    }
}
