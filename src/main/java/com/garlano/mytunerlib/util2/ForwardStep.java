package com.garlano.mytunerlib.util2;

public final class ForwardStep extends StepCode {
    /**
     * The constructor stays public, so other instances can exist; compare by code rather than by
     * identity.
     */
    public static final ForwardStep instance = new ForwardStep();

    public ForwardStep() {
        // Code 1.
        super(1, 0);
    }
}
