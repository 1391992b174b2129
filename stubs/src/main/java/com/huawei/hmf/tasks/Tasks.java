// Stand-in for Huawei's HMF Tasks: tasks here are finished when made, so await gives the result.
package com.huawei.hmf.tasks;

public final class Tasks {
    private Tasks() {}

    public static <T> Task<T> fromResult(T result) {
        return new Task<>(result);
    }

    public static <T> T await(Task<T> task) {
        return task.getResult();
    }
}
