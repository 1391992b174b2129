package com.zalrobex.weplansdk

interface ProcessStatusInfo {
    val appImportance: ProcessImportance
    val sdkImportance: ProcessImportance
}
