package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface WeplanAccount {
    val relationLinePlanId: String
    val weplanAccountId: String
    val creationDate: WeplanDate
}
