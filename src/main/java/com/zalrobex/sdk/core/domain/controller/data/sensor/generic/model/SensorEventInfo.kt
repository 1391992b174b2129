/*
 * Describes one sensor reading by its source, accuracy, date, elapsed time, values and validity.
 * The companion converts whole lists to and from JSON through a parser built on first use. Both
 * directions share one list type token.
 */
package com.zalrobex.sdk.core.domain.controller.data.sensor.generic.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.JsonParser2
import com.zalrobex.weplansdk.SensorSource
import com.google.gson.reflect.TypeToken

interface SensorEventInfo {
    val source: SensorSource
    val accuracy: Int
    fun getDate(): WeplanDate
    val elapsedMillis: Long
    fun getValues(): List<*>
    val isValid: Boolean

    companion object {
        private val dbLazy = lazy { GsonFactory.createParser(SensorEventInfo::class.java) }
        private val listType = object: TypeToken<List<SensorEventInfo>>() {}

        private val db: JsonParser2
            get() = dbLazy.value

        fun toJson(list: List<SensorEventInfo>): String {
            return db.toJson(list, listType)
        }

        /**
         * A null string returns an empty list without calling the parser.
         */
        fun fromJson(json: String?): List<SensorEventInfo> {
            return json?.let {
                db.fromJson<List<SensorEventInfo>>(it, listType)
            } ?: listOf()
        }

    }

}
