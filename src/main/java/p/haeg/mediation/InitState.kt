/*
 * Models initialization as three singleton states plus Failed, which carries a reason.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.InitializationFailureReason

sealed class InitState {

    object NotInitialized : InitState() {
        override fun toString() = "NotInitialized"
    }

    object Initializing : InitState() {
        override fun toString() = "Initializing"
    }

    object Initialized : InitState() {
        override fun toString() = "Initialized"
    }

    class Failed(val reason: InitializationFailureReason) : InitState() {

        /**
         * Equality and hashCode both depend only on reason, so two failures with the same reason
         * compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failed) return false

            return reason == other.reason
        }

        override fun hashCode(): Int {
            return reason.hashCode()
        }

        override fun toString() = "Failed(reason=$reason)"
    }
}
