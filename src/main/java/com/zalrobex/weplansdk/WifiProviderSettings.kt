package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface WifiProviderSettings {
    val isSsidInfoEnabled: Boolean
    val databaseUpdateDate: WeplanDate
    val unknownWifiValidDays: Int
    val knownWifiValidDays: Int
    val isUpdateOnInvalidation: Boolean
    val wifiOffloadingSsidList: List<String>
    val wifiOffloadingSsidHashList: List<String>
    val wifiNormalizedSsidAllowedHashList: List<String>
    val isDefaultSettings: Boolean

    object Defaults : WifiProviderSettings {
        override val isSsidInfoEnabled: Boolean = false
        override val databaseUpdateDate: WeplanDate = WeplanDate(0L)
        override val unknownWifiValidDays: Int = 0
        override val knownWifiValidDays: Int = 0
        override val isUpdateOnInvalidation: Boolean = false
        override val wifiOffloadingSsidList: List<String> = emptyList()
        override val wifiOffloadingSsidHashList: List<String> = emptyList()
        override val wifiNormalizedSsidAllowedHashList: List<String> = emptyList()
        override val isDefaultSettings: Boolean = false
    }
}
