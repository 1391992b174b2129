/*
 * Returns a BRAVOVIA Identifier built from the string under key uuid in the private io.bravovia
 * shared preferences. It passes generateUuid as the producer of a value to put there, and the
 * limit-ad-tracking flag is always false.
 */
package io.bravovia.identifier.impl

import android.content.Context
import io.bravovia.identifier.Identifier
import io.bravovia.identifier.IdentifierType
import io.bravovia.identifier.interfaces.IdentifierProvider
import io.bravovia.internal.extensions.getStringOrPut
import io.bravovia.utils.IdentifierChecks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object BravoviaIdentifierProvider : IdentifierProvider {
    override suspend fun getIdentifier(context: Context): Identifier = withContext(Dispatchers.IO) {
        val prefs = context.getSharedPreferences("io.bravovia", Context.MODE_PRIVATE)
        // Preference reads can touch disk, which is why this work runs on Dispatchers.IO.
        val value = prefs.getStringOrPut("uuid") { IdentifierChecks.generateUuid() }

        Identifier(value, false, IdentifierType.BRAVOVIA)
    }
}
