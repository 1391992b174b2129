/*
 * Writes a jitter summary as min, max and avg rounded to three decimals and reads it back, with
 * -1.0 meaning a missing value in both directions. If any of the three values is -1.0, the object
 * is written empty, and an empty object reads back as all -1.0.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PingSummary.PingSummaryStats.PingSummaryLatency
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class PingJitterSerializer : ItemSerializer<PingSummaryLatency> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PingSummaryLatency {
        return Jitter(json as JsonObject)
    }

    /**
     * All three values must differ from the sentinel; with min 1.2, max -1.0 and avg 3.0, nothing
     * is written.
     */
    private fun isValid(jitter: PingSummaryLatency): Boolean {
        return jitter.min != -1.0 && jitter.max != -1.0 && jitter.avg != -1.0
    }

    override fun serialize(
        src: PingSummaryLatency,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val json = JsonObject()

        if (isValid(src)) {
            // For example, 12.34567 becomes the text 12.346, or 12,346 under a comma locale, and
            // then the Double 12.346.
            json.addProperty(MIN, src.min.formatDecimals())
            json.addProperty(MAX, src.max.formatDecimals())
            json.addProperty(AVG, src.avg.formatDecimals())
        }

        return json
    }

    // The default locale may use a comma as decimal separator
    private fun Double.formatDecimals(decimals: Int = 3): Double {
        // If the formatted text cannot be parsed back, the result is -1.0, the same sentinel
        // isValid rejects.
        return try {
            return "%.${decimals}f".format(this).replace(",", ".").toDouble()
        } catch (e: Exception) {
            -1.0
        }
    }

    class Jitter(json: JsonObject) : PingSummaryLatency {
        override val min: Double = json.readDouble(MIN)
        override val max: Double = json.readDouble(MAX)
        override val avg: Double = json.readDouble(AVG)

        /**
         * A missing key or a non-numeric string gives -1.0; only NumberFormatException is caught,
         * so other conversion failures propagate.
         */
        private fun JsonObject.readDouble(key: String): Double {
            return try {
                if (this.has(key)) {
                    this[key].asDouble
                } else {
                    -1.0
                }

            } catch (e: NumberFormatException) {
                -1.0
            }
        }
    }

    companion object {
        private const val MIN = "min"
        private const val MAX = "max"
        private const val AVG = "avg"

    }


}
