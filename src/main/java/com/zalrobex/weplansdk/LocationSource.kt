package com.zalrobex.weplansdk

/** How often the location source delivered: events per hour over a short and a custom window. */
interface LocationSource {
    val eventsPerHourShort: Double?
    val eventsPerHourCustom: Double?
}
