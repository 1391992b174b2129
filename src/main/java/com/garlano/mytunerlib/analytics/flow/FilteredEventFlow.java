package com.garlano.mytunerlib.analytics.flow;

import kotlinx.coroutines.flow.B;
import kotlinx.coroutines.flow.h;

public final class FilteredEventFlow implements h {

    public final h upstream;

    public FilteredEventFlow(B upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.i collector, kotlin.coroutines.f continuation) {
        // The downstream collector is wrapped in EventFilter, which sees every upstream value
        // first.
        final Object valueCollect = upstream.collect(new EventFilter(collector), continuation);
        // The upstream result is returned only when it equals c.f(); any other result is replaced
        // by H.a.
        return valueCollect == kotlin.coroutines.intrinsics.c.f() ? valueCollect : kotlin.H.a;
    }

}
