package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface CellData {
    val isRegistered: Boolean
    val date: WeplanDate
}
