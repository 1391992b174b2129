/*
 * Reads Sfbx consent state from default shared preferences and answers per-id questions about
 * extra vendors and consentables. The key_state JSON is parsed once through KeyStateFactory and
 * cached until clearCache runs, which ConsentPreferenceListener triggers when that preference
 * changes. Extra vendor acceptance comes from a separate comma-separated preference. Every
 * extractor wraps its work in runCatching, so read or parse failures become null lists and lookups
 * answer false.
 */
package io.bravovia.consent.sfbx

import android.content.Context
import androidx.preference.PreferenceManager
import io.bravovia.consent.sfbx.factories.KeyStateFactory
import io.bravovia.consent.sfbx.models.ConsentableStatus
import io.bravovia.consent.sfbx.models.HelloReply
import io.bravovia.consent.sfbx.models.KeyState
import io.bravovia.consent.sfbx.models.Vendor
import io.bravovia.extensions.classExists

/**
 * Helper to read and check consent from the Sfbx SDK.
 */
object SfbxConsentReader {

    // Cache
    private var cachedReply: HelloReply? = null
    /**
     * Filled lazily by loadKeyState and reset by clearCache.
     */
    private var cachedKeyState: KeyState? = null

    internal fun clearCache() {
        cachedReply = null
        cachedKeyState = null
    }

    internal fun hasConsentableExtraId(context: Context, id: String): Boolean {
        val consentables = extraConsentables(context)
        if (consentables.isNullOrEmpty()) {
            return false
        }
        for (consentable in consentables) {
            if (consentable.extraId == id) {
                return true
            }
        }
        return false
    }

    internal fun isSdkAvailable(): Boolean {
        return sdkAvailable
    }

    /**
     * Returns null when the id is not an extra consentable; otherwise true only if some
     * consentable with status 1 carries that extraId.
     */
    internal fun consentableAccepted(context: Context, id: String): Boolean? {
        if (!hasConsentableExtraId(context, id)) {
            return null
        }
        return acceptedConsentableIds(context)
            .isConsentableAccepted(id)
    }

    /**
     * Returns null when the id is not an extra vendor; otherwise checks the stored list, so
     * "v1,v2" splits to [v1, v2] and "v2" is accepted.
     */
    internal fun vendorAccepted(context: Context, id: String): Boolean? {
        if (!hasVendorExtraId(context, id)) {
            return null
        }
        return readExtraVendorConsents(context)
            .isVendorAccepted(id)
    }

    internal fun hasVendorExtraId(context: Context, id: String): Boolean {
        val vendors = extraVendors(context)
        if (vendors.isNullOrEmpty()) {
            return false
        }
        for (vendor in vendors) {
            if (vendor.extraId == id) {
                return true
            }
        }
        return false
    }

    // Extractors

    private val sdkAvailable by lazy { classExists("com.sfbx.appconsentv3.ui.AppConsentSDK") }

    /**
     * Yields null rather than throwing when key_state is missing, malformed or lacks nested
     * fields.
     */
    internal fun extraConsentables(context: Context): List<ConsentableStatus>? = runCatching {
        loadKeyState(context)?.consents?.consentables?.filter { it.isExtra() }
    }.getOrNull()

    internal fun extraVendors(context: Context): List<Vendor>? = runCatching {
        loadKeyState(context)?.consents?.vendors?.filter { it.isExtra() }
    }.getOrNull()

    internal fun readExtraVendorConsents(context: Context): List<String>? = runCatching {
        PreferenceManager.getDefaultSharedPreferences(context).getString("SFBXTCF_ExtraVendorConsents", null)?.split(',')
    }.getOrNull()

    /**
     * Status 1 is the only accepted value; null statuses are excluded, and null extraIds are
     * dropped from the result.
     */
    internal fun acceptedConsentableIds(context: Context): List<String>? = runCatching {
        loadKeyState(context)?.consents?.consentables
            ?.filter { it.status == 1 }
            ?.mapNotNull { it.extraId }
    }.getOrNull()

    // Methods

    private fun loadKeyState(context: Context): KeyState? {
        // A null result from the factory is not cached, so later calls retry parsing until a key
        // state is obtained.
        if (cachedKeyState == null) {
            cachedKeyState = KeyStateFactory.createKeyState(context)
        }

        return cachedKeyState
    }

    // Helpers

    private fun List<String>?.isVendorAccepted(id: String) = this?.contains(id) == true
    /**
     * A null list means not accepted rather than unknown.
     */
    private fun List<String>?.isConsentableAccepted(id: String) = this?.contains(id) == true
}
