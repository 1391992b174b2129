/*
 * Reads the device's secure Android ID, hashes it with MD5 into upper-case hex, and returns it as
 * a list of zero or one items. getCachedIds first checks a permission, then builds that list once
 * through the shared instance and keeps it in the companion's cachedIds for later calls.
 */
package com.garlano.coreprovider.test

import android.app.Application
import android.content.Context
import android.provider.Settings
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class DeviceIdHasher {

    fun getHashedAndroidId(context: Context): String? {
        val contentResolver = context.contentResolver ?: return null
        // A missing Android ID yields null here, which the list form turns into an empty list.
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: return null
        return md5Hex(androidId)
    }

    fun getHashedAndroidIdList(context: Context): List<String> {
        val androidId = getHashedAndroidId(context)
        return when (androidId) {
            null -> {
                emptyList()
            }

            else -> {
                listOf(androidId)
            }
        }
    }

    fun getCachedIds(application: Application): List<String> {
        if (!PermissionChecker.hasPermission(application)) {
            return emptyList()
        }

        // Fast path without the lock; the synchronized block checks again, so concurrent first
        // callers compute the list only once.
        if (cachedIds != null) {
            return cachedIds ?: emptyList()
        }

        synchronized(this@DeviceIdHasher) {
            if (cachedIds == null) {
                // An empty list is cached too, so a missing ID is not looked up again.
                cachedIds = instance.getHashedAndroidIdList(application)
            }
            return cachedIds ?: emptyList()
        }
    }

    // Upper-case MD5 hex of the value, zero-padded to 32 digits; up to 3 attempts to get the digest.
    fun md5Hex(value: String): String? {
        var trials = 0

        while (true) {
            try {
                val digest = MessageDigest.getInstance("MD5")
                digest.update(value.toByteArray(Charsets.UTF_8))
                // Signum 1 keeps the digest positive, and %032X restores leading zeros that
                // BigInteger drops, so a digest starting with byte 0x00 still gives 32 digits.
                return String.format("%032X", BigInteger(1, digest.digest()))
            } catch (exception: NoSuchAlgorithmException) {
                ++trials
                if (trials >= 3) {
                    RuntimeException("Unable to calculate MD5").printStackTrace()
                    return null
                }
            } catch (exception: ArithmeticException) {
                exception.printStackTrace()
                return null
            }
        }
    }

    companion object {

        val instance = DeviceIdHasher()

        /**
         * Lives in the companion, so every DeviceIdHasher shares one cache.
         */
        var cachedIds: List<String>? = null

    }

}
