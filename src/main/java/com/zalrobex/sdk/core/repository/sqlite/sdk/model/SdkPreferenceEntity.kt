package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One stored preference: its key and its value as text.
 */
@DatabaseTable(tableName = "preferences")
class SdkPreferenceEntity {

    @DatabaseField(columnName = "_id", generatedId = true)
    var id: Int = 0
        private set

    @DatabaseField(columnName = "key", unique = true)
    var key: String = ""
        private set

    @DatabaseField(columnName = "value")
    var value: String? = null
        private set

    operator fun invoke(key: String): SdkPreferenceEntity = apply { this.key = key }

    fun update(value: String) {
        this.value = value
    }
}
