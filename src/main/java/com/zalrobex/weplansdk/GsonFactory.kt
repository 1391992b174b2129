package com.zalrobex.weplansdk

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer

/**
 * The one registry of the SDK's ItemSerializers: a Gson built for a list of model types carries the
 * serializer of each listed type (and of its implementations).
 */
object GsonFactory {

    private val serializers: Map<Class<*>, ItemSerializer<*>> by lazy { SerializerRegistry.all() }

    fun create(types: List<Class<*>>): Gson {
        val builder = GsonBuilder().serializeSpecialFloatingPointValues()
        types.forEach { type ->
            serializers[type]?.let { builder.registerTypeHierarchyAdapter(type, it) }
        }
        return builder.create()
    }

    /** A parser whose fromJson(String) reads the given type. */
    fun createParser(type: Class<*>): JsonParser2 = JsonParser2(create(listOf(type)), type)
}

/**
 * Gson bound to one default type, for models that read and write themselves.
 */
class JsonParser2(private val gson: Gson, private val type: Class<*>) {

    fun toJson(src: Any?): String = gson.toJson(src)

    fun <T> toJson(src: T, typeToken: com.google.gson.reflect.TypeToken<T>): String = gson.toJson(src, typeToken.type)

    @Suppress("UNCHECKED_CAST")
    fun <T> fromJson(json: String): T? = gson.fromJson(json, type) as T?

    fun <T> fromJson(json: String, typeToken: com.google.gson.reflect.TypeToken<T>): T = gson.fromJson(json, typeToken.type)
}
