package com.zalrobex.sdk.core.domain.serializer

import com.google.gson.JsonDeserializer
import com.google.gson.JsonSerializer

/**
 * A Gson adapter of one model type, both ways. GsonFactory registers each one for its type.
 */
interface ItemSerializer<T> : JsonSerializer<T>, JsonDeserializer<T>
