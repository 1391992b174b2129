/*
 * Empty interface with no methods; it serves only as a type.
 */
package com.garlano.mytunerlib.cache.settings.store;

public interface PreferenceEditor {

}
