package com.zalrobex.weplansdk

interface BaseThroughput {
    val saveBytesHistogram: Boolean
}
