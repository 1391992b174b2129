package com.zalrobex.weplansdk

interface WebAnalysisError {
    val errorCode: ErrorCode
    val description: String?
    val url: String?
}
