package com.garlano.mytunerlib.cell.identity;

/**
 * Empty abstract base with no state or behaviour of its own.
 */
public abstract class SampleMarker {

    public SampleMarker() {
    }
}
