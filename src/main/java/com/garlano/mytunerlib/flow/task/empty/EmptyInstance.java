package com.garlano.mytunerlib.flow.task.empty;

import com.garlano.mytunerlib.flow.BaseWorker;

/**
 * Shared instance, although the public constructor still allows others to be created.
 */
public final class EmptyInstance extends BaseWorker {
    public static final EmptyInstance INSTANCE = new EmptyInstance();

    public EmptyInstance() {
        super(0);
    }
}
