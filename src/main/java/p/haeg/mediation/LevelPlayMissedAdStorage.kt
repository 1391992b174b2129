/*
 * Saves missed LevelPlay ad data in levelplay_table, with the ad format as the key column, and
 * reads back a single row for a format.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.storage.db.entities.DataConvertorLevelPlayMissedAd

object LevelPlayMissedAdStorage {

    private val converter = DataConvertorLevelPlayMissedAd()

    /**
     * Writes the converted data with ad_format as the key column and the format's toString() as
     * its value.
     */
    fun saveMissedAd(levelPlayMissedAdData: LevelPlayMissedAdData) {
        PreferenceStore.getDatabase().insert(
            DbQuery(
                "levelplay_table",
                arrayOf("ad_format"),
                arrayOf(levelPlayMissedAdData.adFormat.toString()),
                converter.convert(levelPlayMissedAdData),
            )
        )
    }

    /**
     * Returns at most one row (limit 1). Any exception, including a failed cast, yields null.
     */
    fun loadMissedAd(adFormat: AdFormat): LevelPlayMissedAdData? {
        return try {
            PreferenceStore.getDatabase()
                .querySingle(
                    DbQuery(
                        "levelplay_table",
                        arrayOf("ad_format"),
                        arrayOf(adFormat.id.toString()),
                        DbQuery.Operator.EQUAL, limit = 1
                    ),
                    converter
                ) as LevelPlayMissedAdData?
        } catch (e: Exception) {
            null
        }
    }
}
