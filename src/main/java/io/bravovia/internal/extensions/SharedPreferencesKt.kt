/*
 * Adds nullable, JSON-object and default-writing helpers to SharedPreferences and its Editor.
 * Object values go through JsonConverter, and conversion failures become null instead of throwing.
 */
package io.bravovia.internal.extensions

import android.content.SharedPreferences
import androidx.core.content.edit
import io.bravovia.BravoviaLog
import io.bravovia.utils.JsonConverter
import java.lang.reflect.Type
import kotlin.reflect.KClass

/**
 * Null separates an absent key from a stored false.
 */
internal fun SharedPreferences.getBooleanOrNull(key: String, default: Boolean): Boolean? {
    return if (contains(key)) getBoolean(key, default) else null
}

internal fun <T : Any> SharedPreferences.getObject(key: String, clazz: KClass<T>): T? {
    return getObject(key, clazz.java)
}

internal fun <T> SharedPreferences.getObject(key: String, type: Type): T? {
    return runCatching {
        getString(key, null)?.let { JsonConverter.fromJson<T>(it, type) }
    }.getOrNull()
}

/**
 * The fallback runs only when no string is stored. Its result is written with an applied edit
 * before being returned.
 */
internal fun SharedPreferences.getStringOrPut(key: String, fallback: () -> String): String {
    return getString(key, null)
        ?: fallback().also {
            edit {
                putString(key, it)
            }
        }
}

/**
 * A null value removes the key, which matches getBooleanOrNull reading it back as null.
 */
internal fun SharedPreferences.Editor.putBooleanOrRemove(key: String, value: Boolean?): SharedPreferences.Editor {
    return (value?.let { putBoolean(key, it) }) ?: remove(key)
}

internal fun <T : Any> SharedPreferences.Editor.putObject(key: String, value: T?, clazz: KClass<T>): SharedPreferences.Editor {
    return putObject(key, value, clazz.java)
}

/**
 * When conversion fails, the error is logged and putString receives null.
 */
internal fun <T> SharedPreferences.Editor.putObject(key: String, value: T?, type: Type): SharedPreferences.Editor {
    val result = runCatching { JsonConverter.toJson(value, type) }
    result.exceptionOrNull()?.let { BravoviaLog.e("Failed to convert object to JSON", it) }
    return putString(key, result.getOrNull())
}
