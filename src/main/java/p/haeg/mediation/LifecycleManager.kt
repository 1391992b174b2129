/*
 * Tracks time spent in the foreground and, when the app returns after a configured gap, sends
 * stored LTV ads with that record to the LTV endpoint. Foreground and background callbacks each
 * launch an IO coroutine that updates the in-memory fields and mirrors them into PreferenceStore
 * under the ltltv and ltltvd keys. On foreground, updateLtvState runs before the new time is
 * written, so the threshold check compares against the previously stored timestamp, usually the
 * last background time.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.features.ltv.LtvAd
import com.mibefen.sdk.engine.features.ltv.LtvMetaData
import com.mibefen.sdk.network.endpoints.LtvEndpoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object LifecycleManager {

    private var lastForegroundTime: Long? = null
    private var ltvSeconds: Int? = 0


    /**
     * A stored timestamp of 0 or less means none was saved, so it never counts as exceeded; e.g. a
     * timestamp 10_000 ms old with a 5_000 ms threshold returns true.
     */
    private fun isThresholdExceeded(lastAppForegroundTime: Long, appForegroundThreshold: Long): Boolean {
        return lastAppForegroundTime > 0 &&
                System.currentTimeMillis() - lastAppForegroundTime > appForegroundThreshold
    }

    private fun reportLtv(appForegroundThreshold: Long) {
        val metadata = LtvMetaData(
            PreferenceStore.getInt("ltltvd", 0),
            PreferenceStore.getLong("stltv", 0L),
            PreferenceStore.getLong("ltltv", 0L),
            appForegroundThreshold
        )

        val ltvAds = LtvAdRepository.loadLtvAds()
        // With no stored ads nothing is sent and saveLtvState is skipped, so the persisted seconds
        // and start time are kept.
        if (ltvAds.isEmpty()) return
        // Ads are deleted only from the response callback, so a request that never calls back
        // leaves them stored for the next report.
        LtvEndpoint(
            metadata,
            ltvAds
        ).subscribeEndPoint { _, _, _ -> onLtvResponse(ltvAds) }

        saveLtvState()
    }

    private fun onLtvResponse(ltvAds: List<LtvAd>) {
        CoroutineScopes.lazyScope.launch(Dispatchers.IO) {
            LtvAdRepository.deleteLtvAds(ltvAds)
        }
    }

    private fun saveLtvState() {
        PreferenceStore.save("stltv", System.currentTimeMillis())
        PreferenceStore.save("ltltvd", 0)
    }

    fun onAppBackground() {
        if (!SdkServices.configService.isLtvEnabled()) return

        CoroutineScopes.lazyScope.launch(Dispatchers.IO) {
            val currentTimestamp = System.currentTimeMillis()
            lastForegroundTime?.let { fgTime ->
                val seconds = ((currentTimestamp - fgTime) / 1000).toInt()
                ltvSeconds = (ltvSeconds ?: 0) + seconds
                PreferenceStore.save("ltltvd", ltvSeconds ?: 0)
            }
            PreferenceStore.save("ltltv", currentTimestamp)
        }
    }

    fun onAppForeground() {
        if (!SdkServices.configService.isLtvEnabled()) return

        CoroutineScopes.lazyScope.launch(Dispatchers.IO) {
            updateLtvState()
            lastForegroundTime = System.currentTimeMillis()
            PreferenceStore.save("ltltv", lastForegroundTime!!)
        }
    }


    private fun updateLtvState() {
        val appForegroundTimeStamp = PreferenceStore.getLong("ltltv", 0L)
        val appForegroundThreshold = SdkServices.configService.getLtvThresholdMillis()

        if (isThresholdExceeded(appForegroundTimeStamp, appForegroundThreshold)) {
            reportLtv(appForegroundThreshold)
        } else if (ltvSeconds == null) {
            ltvSeconds = PreferenceStore.getInt("ltltvd", 0)
        }
    }

    /**
     * Resets the stored start time and seconds only while MibeFenManager reports ads as blocked.
     */
    fun persistIfReady() {
        if (MibeFenManager.isAdsBlocked()) saveLtvState()
    }
}
