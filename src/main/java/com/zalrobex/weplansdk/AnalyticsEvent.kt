package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface AnalyticsEvent {
    val name: String
    val params: List<AnalyticsParam>
    val date: WeplanDate
}
