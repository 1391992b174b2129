package com.garlano.mytunerlib.location;

/**
 * Result that holds the operation's value. The constructor accepts any object, including null.
 */
public final class Success implements Result {
    public final Object value;

    public Success(Object obj) {
        this.value = obj;
    }
}
