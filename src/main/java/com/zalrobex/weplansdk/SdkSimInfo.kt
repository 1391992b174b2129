package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface SdkSimInfo {
    val networkCoverage: ProfileContext
    val cellCoverage: ProfileContext
    val subscriptionId: Int
    val weplanAccountId: String
    val countryIso: String
    val mcc: Int
    val mnc: Int
    val carrierName: String
    val displayName: String
    val creationDate: WeplanDate
    val relationLinePlanId: String
}
