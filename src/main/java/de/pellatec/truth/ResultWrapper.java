/*
 * Two-case result: Success holds a string value and Failure holds the Throwable that caused it;
 * ResultExtensions.successOrNull unwraps the Success case.
 */
package de.pellatec.truth;

public interface ResultWrapper {
    public static final class Success implements ResultWrapper {
        public final String value;

        public Success(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    public static final class Failure implements ResultWrapper {
        public final Throwable cause;

        public Failure(Throwable cause) {
            this.cause = cause;
        }

    }
}
