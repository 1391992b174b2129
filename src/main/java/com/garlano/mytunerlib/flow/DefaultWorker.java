package com.garlano.mytunerlib.flow;

/**
 * Concrete BaseWorker with no fields of its own; KeyListBase receives 0.
 */
public final class DefaultWorker extends BaseWorker {
    public DefaultWorker() {
        super();
    }
}
