/*
 * Wraps an optional AHAnalyzeListener, forwarding each analysis result and then, for native ads,
 * asking MibeFenManager to remove the analyzed view.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.listeners.AdIncidentInfo
import com.mibefen.sdk.engine.mediators.AHAnalyzeListener
import com.mibefen.sdk.engine.mediators.AdAnalysisResult

class AnalyzeListenerWrapper(private val listener: AHAnalyzeListener?) : AHAnalyzeListener {

    override fun onAdAnalyzed(
        result: AdAnalysisResult,
        info: AdIncidentInfo
    ) {
        listener?.onAdAnalyzed(result, info)
        // Runs after forwarding, so the wrapped listener receives the result before a native ad is
        // removed.
        handleNativeAd(info.adFormat, info.view)
    }

    private fun handleNativeAd(adFormat: AdFormat?, adObject: Any?) {
        if (adFormat == AdFormat.NATIVE) {
            MibeFenManager.removeAd(adObject, AdFormat.NATIVE)
        }
    }
}
