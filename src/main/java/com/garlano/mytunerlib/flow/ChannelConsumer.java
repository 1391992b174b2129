package com.garlano.mytunerlib.flow;

import kotlin.H;
import kotlin.coroutines.f;
import kotlin.coroutines.intrinsics.c;
import kotlin.jvm.functions.a;

import kotlinx.coroutines.channels.q;
import kotlinx.coroutines.channels.s;

public abstract class ChannelConsumer {
    public static Object consumeAll(s scope, a block, f continuation) {
        // The block is wrapped together with ErrorIgnoringAction.INSTANCE before being passed to
        // q.a.
        Object result = q.a(scope, new ResultCatchingBlock(block, ErrorIgnoringAction.INSTANCE), continuation);
        return result == c.f() ? result : H.a;
    }
}
