/*
 * Immutable wrapper around a single boolean, with value equality on that flag.
 */
package com.garlano.mytunerlib.model;

public final class BoolFlag {

    public final boolean enabled;

    /**
     * A null Boolean yields an enabled flag of true.
     */
    public BoolFlag(Boolean bool) {
        this(bool != null ? bool.booleanValue() : true);
    }

    public BoolFlag(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BoolFlag)) {
            return false;
        }
        return enabled == ((BoolFlag) obj).enabled;
    }

    @Override
    public final int hashCode() {
        // Returns 1 for true and 0 for false, matching equals so that equal flags share a hash.
        int v3 = enabled ? 1 : 0;
        if (v3 != 0) {
            return 1;
        }
        return v3;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
