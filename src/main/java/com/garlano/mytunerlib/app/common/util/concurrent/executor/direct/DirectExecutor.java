package com.garlano.mytunerlib.app.common.util.concurrent.executor.direct;

import java.util.concurrent.Executor;

/** Runs each task on the calling thread. */
public final class DirectExecutor implements Executor {
    /**
     * Exceptions thrown by the task propagate to the caller of execute.
     */
    @Override public final void execute(Runnable r) {r.run();}

    /**
     * Holds no state, so one shared instance serves all callers.
     */
    public static final DirectExecutor instance = new DirectExecutor();
}
