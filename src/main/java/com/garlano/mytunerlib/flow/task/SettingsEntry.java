package com.garlano.mytunerlib.flow.task;

import com.garlano.mytunerlib.flow.BaseWorker;

public final class SettingsEntry extends BaseWorker {
    public final String name;
    public final int count;
    public final int limit;

    /**
     * Argument order differs from field order: result goes to count and retries goes to limit.
     */
    public SettingsEntry(int result, int retries, String id) {
        super(0);
        this.name = id;
        this.count = result;
        this.limit = retries;
    }
}
