/*
 * Describes what a tap on a suggestion notification should open. RadioAction, the only
 * implementation shown, carries a radio id and compares by value.
 */
package com.tordato.countryradios.notifications.recentcontent;

public interface NotificationAction {

    final class RadioAction implements NotificationAction {
        public final long radioId;

        public RadioAction(long radioId) {
            this.radioId = radioId;
        }

        public final long getRadioId() {
            return this.radioId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof RadioAction)) {
                return false;
            }
            // Only radioId counts, so actions for the same id are equal and, through
            // Long.hashCode, hash alike; for example, two RadioAction(42) instances are equal.
            return this.radioId == ((RadioAction) obj).radioId;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(this.radioId);
        }

        @Override
        public String toString() {
            return "Radio(radioId=" + this.radioId + ")";
        }
    }
}
