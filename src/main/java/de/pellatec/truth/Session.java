package de.pellatec.truth;

/**
 * A reporting session with the SDK's back end.
 */
public final class Session {
    private Session() {
    }

    /** What a report changes in the session: the number of locations sent with it. */
    public static final class SessionUpdate {
        private final int sent;

        public SessionUpdate(int sent) {
            this.sent = sent;
        }

        public final int getSent() {
            return sent;
        }
    }
}
