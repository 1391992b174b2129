package com.garlano.mytunerlib.flow;

import kotlin.H;
import kotlin.coroutines.f;
import kotlin.coroutines.intrinsics.c;

import kotlinx.coroutines.flow.h;
import kotlinx.coroutines.flow.i;
import kotlinx.coroutines.flow.j;

public final class CollectorWrapper implements i {
    public final i downstream;

    public CollectorWrapper(i collector) {
        this.downstream = collector;
    }

    @Override
    public final Object emit(Object value, f continuation) {
        // Every emitted value must itself be an h; any other type fails with ClassCastException.
        Object t = j.t(this.downstream, (h) value, continuation);
        return t == c.f() ? t : H.a;
    }
}
