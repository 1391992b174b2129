package io.bravovia.utils

import io.bravovia.internal.extensions.GsonProvider
import java.lang.reflect.Type

object JsonConverter {
    fun <T> fromJson(json: String, type: Type): T = GsonProvider.get().fromJson(json, type)

    fun <T> toJson(value: T?, type: Type): String = GsonProvider.get().toJson(value, type)
}
