package com.garlano.mytunerlib.flow;

import kotlin.H;
import kotlin.coroutines.f;
import kotlin.coroutines.intrinsics.c;

import kotlinx.coroutines.flow.h;
import kotlinx.coroutines.flow.i;

public final class MappedFlow implements h {
    public final h upstream;

    public MappedFlow(h flow) {
        this.upstream = flow;
    }

    @Override
    public final Object collect(i collector, f continuation) {
        // Each upstream emission reaches the caller's collector through a ListFlowAdapter.
        Object collect = this.upstream.collect(new ListFlowAdapter(collector), continuation);
        return collect == c.f() ? collect : H.a;
    }
}
