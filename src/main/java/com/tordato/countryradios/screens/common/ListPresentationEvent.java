/*
 * Defines marker events for list presentation changes as stateless singletons, one INSTANCE per
 * event type. Equality is by class, and hashCode returns a fixed constant, so equal events hash
 * alike.
 */
package com.tordato.countryradios.screens.common;

public interface ListPresentationEvent {

    public static final class ListPresentationTypeChanged implements ListPresentationEvent {

        public static final ListPresentationTypeChanged INSTANCE = new ListPresentationTypeChanged();

        /**
         * Every instance of this class is equal because it has no fields; the identity check only
         * short-circuits the usual INSTANCE comparison.
         */
        @Override
        public boolean equals(Object that) {

            if ( this == that ) {
                return true;
            }
            if ( !( that instanceof ListPresentationEvent.ListPresentationTypeChanged ) ) {
                return false;
            }

            return true;
        }

        @Override
        public String toString() {
            return "ListPresentationTypeChanged";
        }

        @Override
        public int hashCode() {
            return 1447622463;
        }
    }

    public static final class UserSelectableChangedEvent implements ListPresentationEvent {

        public static final UserSelectableChangedEvent INSTANCE = new UserSelectableChangedEvent();

        /**
         * Uses the same class-only equality as ListPresentationTypeChanged.
         */
        @Override
        public boolean equals(Object that) {

            if ( this == that ) {
                return true;
            }
            if ( !( that instanceof ListPresentationEvent.UserSelectableChangedEvent ) ) {
                return false;
            }

            return true;
        }

        @Override
        public String toString() {
            return "UserSelectableChanged";
        }

        @Override
        public int hashCode() {
            return 1583306192;
        }
    }
}
