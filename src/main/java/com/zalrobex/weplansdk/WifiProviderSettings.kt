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
}
