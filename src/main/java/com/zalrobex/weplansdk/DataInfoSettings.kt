package com.zalrobex.weplansdk

/** How long stored data is kept, and whether app usage in the foreground may be read. */
interface DataInfoSettings {
    fun shouldDeleteOld(): Boolean
    fun getValidDays(): Int
    fun isForegroundUsageAllowed(): Boolean

    /** Data older than a week is deleted; foreground usage is not read. */
    object DataInfoSettingsDefaults : DataInfoSettings {
        override fun shouldDeleteOld(): Boolean = true
        override fun getValidDays(): Int = 7
        override fun isForegroundUsageAllowed(): Boolean = false
    }
}
