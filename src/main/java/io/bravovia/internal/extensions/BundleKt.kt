/*
 * Reads a Bundle entry as a String, returning null when the entry is missing, holds another type,
 * or the read throws.
 */
package io.bravovia.internal.extensions

import android.os.Build
import android.os.Bundle
import java.io.Serializable

internal fun Bundle.getStringSafely(key: String): String? {
    @Suppress("DEPRECATION")
    return runCatching {
        (if (Build.VERSION.SDK_INT >= 33) {
            getSerializable(key, Serializable::class.java)
        } else {
            get(key)
        }) as? String
    }.getOrNull()
}
