package com.zalrobex.weplansdk

interface WebAnalysisSource {
    val totalCount: Int
    val errorCount: Int
    val errorList: List<WebAnalysisError>
}
