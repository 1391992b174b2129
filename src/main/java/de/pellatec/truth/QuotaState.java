package de.pellatec.truth;

/**
 * Whether location requests may run now; the code goes into a payload.
 */
public abstract class QuotaState {
    private final int code;

    QuotaState(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public static final class Inactive extends QuotaState {
        public static final Inactive INSTANCE = new Inactive();

        private Inactive() {
            super(0);
        }
    }

    public static final class Active extends QuotaState {
        private final int remaining;

        public Active(int remaining) {
            super(1);
            this.remaining = remaining;
        }

        public final int getRemaining() {
            return remaining;
        }
    }
}
