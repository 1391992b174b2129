// Stand-in for Huawei's HMF Task: an already finished task holding its result.
package com.huawei.hmf.tasks;

public class Task<T> {
    private final T result;

    Task(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    public boolean isComplete() {
        return true;
    }
}
