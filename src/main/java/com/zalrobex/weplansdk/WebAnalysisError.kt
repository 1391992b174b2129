package com.zalrobex.weplansdk

interface WebAnalysisError {
    val errorCode: ErrorCode
    val description: String?
    val url: String?

    object Default : WebAnalysisError {
        override val errorCode: ErrorCode = ErrorCode.UNKNOWN
        override val description: String? = null
        override val url: String? = null
    }
}
