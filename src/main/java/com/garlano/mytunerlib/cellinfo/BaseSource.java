package com.garlano.mytunerlib.cellinfo;

/**
 * Common base of the None sources; it carries no fields.
 */
public abstract class BaseSource {
    public BaseSource() {}

    public BaseSource(int i) {
        this();
    }
}
