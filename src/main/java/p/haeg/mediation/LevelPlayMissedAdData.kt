/*
 * Holds missed-ad and loaded-ad counts, collection timestamps, missed instance names and last
 * synced data. Formats default to interstitial, numbers to zero.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat

data class LevelPlayMissedAdData(
    var adFormat: Int = AdFormat.INTERSTITIAL.id,
    var totalLoadedAdCounter: Int = 0,
    var missedAdCounter: Int = 0,
    var initialDataCollectionTime: Long = 0,
    var timeOfDataCollection: Long = 0,
    var missedAdInstanceNameList: MutableList<String> = mutableListOf(),
    var lastSyncedData: String = "",
)
