/*
 * Reads the advertising identifier and the limit-ad-tracking setting from the device's secure
 * settings on the IO dispatcher. It wraps them as an AMAZON Identifier, and throws
 * IllegalArgumentException when either value is absent.
 */
package io.bravovia.identifier.impl

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.provider.Settings
import io.bravovia.identifier.Identifier
import io.bravovia.identifier.IdentifierType
import io.bravovia.identifier.interfaces.IdentifierProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@SuppressLint("HardwareIds")
internal object AmazonIdentifierProvider : IdentifierProvider {
    override suspend fun getIdentifier(context: Context): Identifier = withContext(Dispatchers.IO) {
        val resolver = context.contentResolver
        val id = readAdvertisingId(resolver)
        val lat = readLimitAdTracking(resolver)

        // A limit-ad-tracking value of -1 means the setting is not available
        require(!id.isNullOrEmpty() && lat != -1)
        // Any nonzero setting counts as limited: 1 gives true and 0 gives false, and -1 has
        // already been rejected above.
        Identifier(id, lat != 0, IdentifierType.AMAZON)
    }

    private fun readAdvertisingId(resolver: ContentResolver): String? {
        // Settings.Secure.getString returns null when the key is not present.
        return Settings.Secure.getString(resolver, "advertising_id")
    }

    private fun readLimitAdTracking(resolver: ContentResolver): Int {
        return Settings.Secure.getInt(resolver, "limit_ad_tracking", -1)
    }
}
