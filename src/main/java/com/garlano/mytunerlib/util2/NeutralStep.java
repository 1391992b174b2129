package com.garlano.mytunerlib.util2;

public final class NeutralStep extends StepCode {
    public static final NeutralStep instance = new NeutralStep();

    public NeutralStep() {
        // Code 0.
        super(0, 0);
    }
}
