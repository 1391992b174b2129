package com.zalrobex.weplansdk

import android.graphics.Bitmap

interface WebAnalysis {
    val snapshot: Bitmap?
    val url: String
    val width: Int
    val height: Int
    val settings: WebAnalysisSettings
    val timing: WebAnalysisResult?
    val timingDelta: WebAnalysisStatus?
    val throughput: WebAnalysisState
    val error: WebAnalysisError?
    val errorResources: WebAnalysisSource?
}
