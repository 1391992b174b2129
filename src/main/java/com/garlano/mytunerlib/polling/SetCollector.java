package com.garlano.mytunerlib.polling;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow collector that merges each emitted List into a shared set. Duplicates are dropped and the
 * set can be read while others write.
 */
public final class SetCollector implements FlowCollector {

    public final CopyOnWriteArraySet target;

    public SetCollector(CopyOnWriteArraySet copyOnWriteArraySet) {
        this.target = copyOnWriteArraySet;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Every emitted value must be a List. Anything else fails with ClassCastException.
        target.addAll((List) obj);
        return Unit.INSTANCE;
    }
}
