/*
 * Suspending contract that produces an Identifier from a given Context.
 */
package io.bravovia.identifier.interfaces

import android.content.Context
import io.bravovia.identifier.Identifier

internal interface IdentifierProvider {
    suspend fun getIdentifier(context: Context): Identifier
}
