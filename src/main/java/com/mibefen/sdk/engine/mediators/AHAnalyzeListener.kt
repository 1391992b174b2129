package com.mibefen.sdk.engine.mediators

import com.mibefen.sdk.engine.listeners.AdIncidentInfo

/** Hears the result of an ad analysis. */
fun interface AHAnalyzeListener {
    fun onAdAnalyzed(result: AdAnalysisResult, info: AdIncidentInfo)
}
