package com.zalrobex.weplansdk

enum class CellType(val value: String) {
    UNKNOWN("unknown"),
    CDMA("cdma"),
    GSM("gsm"),
    WCDMA("wcdma"),
    LTE("lte"),
    NR("nr");
}
