/*
 * Reads the Google advertising ID off the calling thread and returns it with its limit-ad-tracking
 * flag as a GOOGLE Identifier, throwing IllegalArgumentException when no usable ID exists.
 */
package io.bravovia.identifier.impl

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.bravovia.identifier.Identifier
import io.bravovia.identifier.IdentifierType
import io.bravovia.identifier.interfaces.IdentifierProvider
import io.bravovia.utils.IdentifierChecks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object GoogleIdentifierProvider : IdentifierProvider {
    override suspend fun getIdentifier(context: Context): Identifier = withContext(Dispatchers.IO) {
        val aaidInfo = requireNotNull(AdvertisingIdClient.getAdvertisingIdInfo(context))
        // Null, empty or IdentifierChecks.isZeroId ids fail here, so the !! below cannot throw.
        require(!aaidInfo.id.isNullOrEmpty() && !IdentifierChecks.isZeroId(aaidInfo.id))
        Identifier(aaidInfo.id!!, aaidInfo.isLimitAdTrackingEnabled, IdentifierType.GOOGLE)
    }
}
