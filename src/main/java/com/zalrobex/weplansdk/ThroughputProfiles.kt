package com.zalrobex.weplansdk

interface ThroughputProfiles {
    val baseSettings: BaseThroughput
    val profile2G: ThroughputSettings
    val profile3G: ThroughputSettings
    val profile4G: ThroughputSettings
    val profile5G: ThroughputSettings
    val profileWifi: ThroughputSettings
}
