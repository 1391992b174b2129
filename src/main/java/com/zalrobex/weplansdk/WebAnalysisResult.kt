package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface WebAnalysisResult {
    val connectStart: WeplanDate
    val navigationStart: WeplanDate
    val loadEventEnd: WeplanDate
    val domLoading: WeplanDate
    val secureConnectionStart: WeplanDate
    val fetchStart: WeplanDate
    val domContentLoadedEventStart: WeplanDate
    val responseStart: WeplanDate
    val responseEnd: WeplanDate
    val domInteractive: WeplanDate
    val domainLookupEnd: WeplanDate
    val redirectStart: WeplanDate
    val requestStart: WeplanDate
    val unloadEventEnd: WeplanDate
    val unloadEventStart: WeplanDate
    val domComplete: WeplanDate
    val domainLookupStart: WeplanDate
    val loadEventStart: WeplanDate
    val domContentLoadedEventEnd: WeplanDate
    val redirectEnd: WeplanDate
    val connectEnd: WeplanDate
}
