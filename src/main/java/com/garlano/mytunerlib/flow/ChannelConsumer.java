package com.garlano.mytunerlib.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.channels.ProduceKt;
import kotlinx.coroutines.channels.ProducerScope;

public abstract class ChannelConsumer {
    public static Object consumeAll(ProducerScope scope, Function0 block, Continuation continuation) {
        // The block is wrapped together with ErrorIgnoringAction.INSTANCE before being passed to
        // ProduceKt.awaitClose.
        Object result = ProduceKt.awaitClose(scope, new ResultCatchingBlock(block, ErrorIgnoringAction.INSTANCE), continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
