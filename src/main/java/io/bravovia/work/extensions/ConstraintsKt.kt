/*
 * Adds a shortcut that makes work wait for a connected network.
 */
package io.bravovia.work.extensions

import androidx.work.Constraints
import androidx.work.NetworkType

internal fun Constraints.Builder.requireConnectedNetwork() = setRequiredNetworkType(NetworkType.CONNECTED)
