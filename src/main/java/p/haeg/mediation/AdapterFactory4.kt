/*
 * Builds a mediation adapter for one ad session, choosing a data parser by whether the session is
 * shown, then starting it.
 */
package p.haeg.mediation

import java.lang.ref.WeakReference

internal class AdapterFactory4 {

    fun createAdapter(adNetworkParams: AdSession): BaseMediationAdapter {
        val dataParser: AdAdapter=
            if (adNetworkParams.isShown){
                InterstitialAdDataParser(adNetworkParams.mediatorData.adSdk).apply {
                    extractAdId(WeakReference(adNetworkParams.adPayload))
                }
            } else {
            AdMobHtmlAdapter(adNetworkParams.mediatorData.adSdk).apply {
                fetchValue(WeakReference(adNetworkParams.adView))
            }
        }

        // The session keeps the parser, so code holding only the session can reach it through
        // adObjectRef.
        adNetworkParams.adObjectRef=dataParser
        dataParser.start()

        val adapter = AdNetworkAdapter(
            adNetworkParams
        )

        return adapter
    }
}
