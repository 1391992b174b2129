/*
 * Builds a new LocationComponents on each call and lowercases its label with the root locale.
 */
package com.garlano.mytunerlib.location2

import com.garlano.mytunerlib.location.LocationComponents
import java.util.Locale

internal val currentProviderName = { LocationComponents().defaultLabel.lowercase(Locale.ROOT) }
