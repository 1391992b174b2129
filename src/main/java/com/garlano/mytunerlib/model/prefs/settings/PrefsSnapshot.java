/*
 * Immutable snapshot of an enabled flag, lastSeen and windowMillis, with value equality over all
 * three. The boxed constructor fills any null input with a fixed default.
 */
package com.garlano.mytunerlib.model.prefs.settings;

import com.garlano.mytunerlib.tracking.location.LongHasher;

public final class PrefsSnapshot {

    public final boolean enabled;
    public final long lastSeen;
    public final long windowMillis;

    public PrefsSnapshot(Boolean bool, Long lastSeen, Long windowMillis) {
        // Null inputs become true, -78 and 178833403 respectively; non-null values are unboxed as
        // given.
        this(
            bool != null ? bool.booleanValue() : true,
            lastSeen != null ? lastSeen.longValue() : -78L,
            windowMillis != null ? windowMillis.longValue() : 178833403L
        );
    }

    public PrefsSnapshot(boolean enabled, long lastSeen, long windowMillis) {
        this.enabled = enabled;
        this.lastSeen = lastSeen;
        this.windowMillis = windowMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrefsSnapshot)) {
            return false;
        }
        PrefsSnapshot snapshot = (PrefsSnapshot) obj;
        if (enabled != snapshot.enabled) {
            return false;
        }
        if (lastSeen != snapshot.lastSeen) {
            return false;
        }
        return windowMillis == snapshot.windowMillis;
    }

    @Override
    public final int hashCode() {
        // enabled contributes 1 or 0, times 31, as the seed of LongHasher.combine for lastSeen.
        // The Long hash of windowMillis is added last. For example, 178833403 fits in 32 bits, so
        // its hash is 178833403.
        int v3 = enabled ? 1 : 0;
        if (v3 != 0) {
            v3 = 1;
        }
        long lastSeen = this.lastSeen;
        int v4 = LongHasher.combine(lastSeen, v3 * 31, 31);
        long windowMillis = this.windowMillis;
        return v4 + Long.hashCode(windowMillis);
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
