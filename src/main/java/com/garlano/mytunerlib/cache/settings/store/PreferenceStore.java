/*
 * Empty interface; PreferenceKeyStore implements it as the preference store type.
 */
package com.garlano.mytunerlib.cache.settings.store;

public interface PreferenceStore {

}
