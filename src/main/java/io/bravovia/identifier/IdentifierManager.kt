package io.bravovia.identifier

import android.content.Context
import io.bravovia.identifier.impl.AmazonIdentifierProvider
import io.bravovia.identifier.impl.AppSetIdentifierProvider
import io.bravovia.identifier.impl.BravoviaIdentifierProvider
import io.bravovia.identifier.impl.GoogleIdentifierProvider
import io.bravovia.identifier.impl.HuaweiIdentifierProvider

/** The first identifier that a provider gives, in order; the SDK's own stored id is the last resort. */
object IdentifierManager {
    private val providers = listOf(
        GoogleIdentifierProvider,
        AmazonIdentifierProvider,
        HuaweiIdentifierProvider,
        AppSetIdentifierProvider
    )

    suspend fun fetch(context: Context): Identifier {
        for (provider in providers) {
            runCatching { provider.getIdentifier(context) }.getOrNull()?.let { return it }
        }
        return BravoviaIdentifierProvider.getIdentifier(context)
    }
}
