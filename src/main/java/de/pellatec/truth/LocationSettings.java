/*
 * Boolean checks for enabled, active and ready status, plus a per-request permission check.
 */
package de.pellatec.truth;

public interface LocationSettings {
    public boolean isEnabled();
    public boolean isActive();
    public boolean isReady();
    public boolean isAllowed(RequestType type, QuotaState state);
}
