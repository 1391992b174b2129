/*
 * Wraps another SharedPreferences so that names are encrypted before every lookup and stored
 * values are decrypted on read. It uses an Encryptor built from the package name and a key derived
 * lazily from the namespace. Typed getters all go through getDecryptedString and parse its text.
 * Edits go through an EncryptedPrefsEditor that shares the same cipher and key. Listener
 * registration passes straight to the delegate.
 */
package com.garlano.mytunerlib.data

import android.content.Context
import android.content.SharedPreferences
import com.garlano.mytunerlib.core.tracking.Encryptor
import com.garlano.mytunerlib.device.XorCodec

internal class EncryptedSharedPreferences(
    private val delegate: SharedPreferences,
    val namespace: String,
    val context: Context
) : SharedPreferences {

    private val cipherKey by lazy { XorCodec.xorWithPackageName(context, namespace) }
    private val cipher = Encryptor(
        context.packageName,
        fallbackVersion(this)
    )

    override fun contains(key: String): Boolean {
        // Lookups only match if encrypting the same name always yields the same stored name.
        val encryptedKey = cipher.encrypt(cipherKey, key)
        return delegate.contains(encryptedKey)
    }

    override fun edit(): SharedPreferences.Editor {
        return EncryptedPrefsEditor(
            delegate.edit(),
            cipher,
            cipherKey
        )
    }

    override fun getAll(): MutableMap<String, *> {
        throw NotImplementedError()
    }

    /**
     * A missing key parses the default's text back. toBoolean gives false for any text but true,
     * while toFloat, toInt and toLong throw on text they cannot parse.
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean =
        getDecryptedString(key, defValue.toString())?.toBoolean() ?: defValue

    override fun getFloat(key: String, defValue: Float): Float =
        getDecryptedString(key, defValue.toString())?.toFloat() ?: defValue

    override fun getInt(key: String, defValue: Int): Int =
        getDecryptedString(key, defValue.toString())?.toInt() ?: defValue

    override fun getLong(key: String, defValue: Long): Long =
        getDecryptedString(key, defValue.toString())?.toLong() ?: defValue

    override fun getString(key: String, defValue: String?): String? {
        return getDecryptedString(key, defValue)
    }

    override fun getStringSet(
        key: String,
        defValues: MutableSet<String>?
    ): Set<String>? {
        val encryptedKey = cipher.encrypt(cipherKey, key)
        // Each element of the stored set is decrypted separately; a missing set returns defValues
        // unchanged.
        return delegate.getStringSet(encryptedKey, null)?.map { encryptedValue ->
            cipher.decrypt(cipherKey, encryptedValue)
        }?.toSet() ?: defValues
    }

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        return delegate.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        return delegate.unregisterOnSharedPreferenceChangeListener(listener)
    }

    private fun getDecryptedString(key: String, default: String?): String? {
        val encryptedKey = cipher.encrypt(cipherKey, key)
        val rawValue = delegate.getString(encryptedKey, null) ?: return default
        val decrypted = cipher.decrypt(cipherKey, rawValue)
        // A stored "null" is removed from the preferences and read as null
        if (decrypted == "null") {
            // commit writes synchronously before null is returned, so the typed getters then fall
            // back to their defaults.
            delegate.edit().remove(encryptedKey).commit()
            return null
        }
        return decrypted
    }

    companion object {
        internal fun fallbackVersion(instance: EncryptedSharedPreferences): Int = 0
    }
}
