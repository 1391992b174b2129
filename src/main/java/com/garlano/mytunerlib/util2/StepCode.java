package com.garlano.mytunerlib.util2;

/**
 * Holds one integer code that is fixed at construction.
 */
public abstract class StepCode {
    public final int code;

    public StepCode(int code) {
        this.code = code;
    }

    // The second argument is not used.
    public StepCode(int code, int reserved) {
        this(code);
    }
}
