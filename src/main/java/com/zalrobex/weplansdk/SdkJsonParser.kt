package com.zalrobex.weplansdk

import com.google.gson.Gson

/**
 * Reads and writes one model type with the serializer GsonFactory holds for it.
 */
class SdkJsonParser<T>(private val gson: Gson, private val type: Class<T>) {

    fun toJson(src: T): String = gson.toJson(src, type)

    fun fromJson(json: String): T? = gson.fromJson(json, type)
}

object SdkJsonParserFactory {
    fun <T> create(type: Class<T>): SdkJsonParser<T> = SdkJsonParser(GsonFactory.create(listOf(type)), type)
}
