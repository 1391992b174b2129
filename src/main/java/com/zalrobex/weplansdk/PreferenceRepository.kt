package com.zalrobex.weplansdk

interface PreferenceRepository {
    fun getBooleanPreference(key: String, defaultValue: Boolean): Boolean
    fun getLongPreference(key: String, defaultValue: Long): Long
    fun getStringPreference(key: String, defaultValue: String): String
    fun saveBooleanPreference(key: String, value: Boolean)
    fun saveLongPreference(key: String, value: Long)
    fun saveStringPreference(key: String, value: String)
}
