/*
 * Settings that answer every check with false, so location is never treated as enabled, active,
 * ready or allowed for any request type or quota state.
 */
package de.pellatec.truth;

public final class NoOpLocationSettings implements LocationSettings {
    @Override
    public boolean isAllowed(RequestType type, QuotaState state) {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
