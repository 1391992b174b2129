/*
 * Fetches the Google Play services app set ID by awaiting its Task inside the calling coroutine,
 * and returns it as a GOOGLE_APP_SET Identifier whose limit-ad-tracking flag is always false.
 */
package io.bravovia.identifier.impl

import android.content.Context
import com.google.android.gms.appset.AppSet
import io.bravovia.identifier.Identifier
import io.bravovia.identifier.IdentifierType
import io.bravovia.identifier.interfaces.IdentifierProvider
import io.bravovia.utils.IdentifierChecks
import kotlinx.coroutines.tasks.await

internal object AppSetIdentifierProvider : IdentifierProvider {
    override suspend fun getIdentifier(context: Context): Identifier {
        val appSetIdClient = AppSet.getClient(context)
        val info = appSetIdClient.appSetIdInfo.await()

        // An ID that is empty or flagged by isZeroId throws IllegalArgumentException.
        require(info.id.isNotEmpty() && !IdentifierChecks.isZeroId(info.id))
        return Identifier(info.id, false, IdentifierType.GOOGLE_APP_SET)
    }
}
