/*
 * Extends the WebAnalysis JSON format with an optional "Snapshot" string holding a Base64 PNG of a
 * bitmap. Both directions hand the base fields to a shared WebAnalysisSerializer and only add or
 * read the snapshot themselves. On reading, the base analysis is exposed through interface
 * delegation, and the bitmap is decoded only on first access to snapshot, so the decoding cost is
 * skipped when no caller reads it.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ExtendedWebAnalysis
import com.zalrobex.weplansdk.WebAnalysis
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.io.ByteArrayOutputStream
import java.lang.reflect.Type

class ExtendedWebAnalysisSerializer: ItemSerializer<ExtendedWebAnalysis> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ExtendedWebAnalysis? {
        // When the base deserializer returns null, the whole result is null and the JsonObject
        // cast is never reached.
        val webAnalysis = webAnalysisSerializer.deserialize(json, typeOfT, context) ?: return null
        return DeserializedExtendedWebAnalysis(webAnalysis, json as JsonObject)
    }

    override fun serialize(src: ExtendedWebAnalysis?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // The "Snapshot" key is added only for a non-null bitmap, so on reading its absence simply
        // gives a null snapshot.
        val rootObj = webAnalysisSerializer.serialize(src, typeOfSrc, context) as JsonObject
        src?.snapshot?.let { snapshot ->
            rootObj.addProperty("Snapshot", encodeSnapshot(snapshot))
        }
        return rootObj
    }

    private fun encodeSnapshot(snapshot: Bitmap): String {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument has no effect on the output.
        snapshot.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val b = baos.toByteArray()
        return Base64.encodeToString(b, Base64.DEFAULT)
    }

    class DeserializedExtendedWebAnalysis(private val webAnalysis: WebAnalysis, jsonObject: JsonObject):
        ExtendedWebAnalysis, WebAnalysis by webAnalysis {

        override val snapshot: Bitmap? get() = readSnapshot

        /**
         * Reading is synchronized by the default lazy mode, and the JsonObject is held until the
         * first read; BitmapFactory returns null for bytes it cannot decode.
         */
        private val snapshotLazy: Lazy<Bitmap?> = lazy {
            jsonObject.get("Snapshot")?.asString?.let { decodeBitmap(it) }
        }

        private val readSnapshot: Bitmap? get() = snapshotLazy.value

        private fun decodeBitmap(snapshot: String): Bitmap? {
            val b = Base64.decode(snapshot, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(b, 0, b.size)
        }
    }

    companion object {
        private val webAnalysisSerializer = WebAnalysisSerializer()
    }

}
