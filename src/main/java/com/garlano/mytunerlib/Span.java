/*
 * Holds a start and end position as a ResultState; the constructor stores both without checking
 * their order.
 */
package com.garlano.mytunerlib;

public final class Span extends ResultState {
    public final int end;
    public final int start;

    public Span(int start, int end) {
        super(null);
        this.start = start;
        this.end = end;
    }
}
