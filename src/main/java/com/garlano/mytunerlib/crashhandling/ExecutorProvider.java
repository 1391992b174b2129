package com.garlano.mytunerlib.crashhandling;

import com.garlano.mytunerlib.util3.ThreadUtils;

import java.util.concurrent.ExecutorService;

/**
 * Each call returns the pool built by ThreadUtils.newPool from these three handler singletons.
 */
public abstract class ExecutorProvider {
    public static ExecutorService createExecutor() {
        return ThreadUtils.newPool(2, IsNullPointerException.INSTANCE, GetUncaughtHandler.INSTANCE, IgnoreThrowable.INSTANCE);
    }
}
