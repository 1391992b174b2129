/*
 * Declares an abstract base type with no members.
 */
package com.tordato.countryradios.screens.preferences;

public abstract class PreferencesBase {
}
