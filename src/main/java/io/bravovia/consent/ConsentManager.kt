package io.bravovia.consent

import android.content.Context
import io.bravovia.Settings
import io.bravovia.api.ApiClientProvider
import io.bravovia.consent.factories.ConsentRecordFactory
import io.bravovia.consent.iab.IabConsentMapper
import io.bravovia.consent.models.ConsentData
import io.bravovia.internal.extensions.getObject
import io.bravovia.internal.extensions.putObject

/** The user's data-collection consent, kept in the SDK's preferences. */
object ConsentManager {
    private const val PREFS = "io.bravovia"
    private const val KEY_CONSENT = "consent"

    @Volatile
    private var cached: ConsentData? = null

    fun get(context: Context): ConsentData? =
        cached ?: prefs(context).getObject(KEY_CONSENT, ConsentData::class)?.also { cached = it }

    /** Stores the consent; with [record], also sends it to the API attributed to the asset key. */
    suspend fun set(context: Context, consent: ConsentData, record: Boolean) {
        store(context, consent)
        if (record) {
            val assetKey = Settings.requireAssetKey(context)
            ApiClientProvider.getClient().sendConsent(ConsentRecordFactory.createConsentRecord(context, assetKey, consent))
        }
    }

    /** Reads the consent from an IAB TC string; an unreadable string throws and stores nothing. */
    fun setIabString(context: Context?, value: String) {
        store(requireNotNull(context), IabConsentMapper.fromString(value))
    }

    /** Drops the cached consent, so that the next read takes the stored one. */
    fun invalidate(context: Context?) {
        cached = null
    }

    fun canCollectPersonalData(context: Context): Boolean = get(context)?.granted == true

    private fun store(context: Context, consent: ConsentData) {
        prefs(context).edit().putObject(KEY_CONSENT, consent, ConsentData::class).apply()
        cached = consent
    }

    private fun prefs(context: Context) = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
