/*
 * Persists LTV ad records in "ltv_table" through PreferenceStore, converting rows with one shared
 * DataConvertorLtvAd. Saves are keyed by the ad's imp_id in the "iuuid" column, loads return rows
 * whose "lt" is not "0" in ascending "lt" order, and deletes use bounds taken from a given list.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.features.ltv.LtvAd
import com.mibefen.sdk.storage.db.entities.DataConvertorLtvAd

object LtvAdRepository {

    val dataConvertor = DataConvertorLtvAd()

    fun saveLtvAd(ltvAd: LtvAd) {
        val query = DbQuery(
            table = "ltv_table",
            selection = arrayOf("iuuid"),
            selectionArgs = arrayOf(ltvAd.imp_id),
            contentValues = dataConvertor.toContentValues(ltvAd)
        )
        PreferenceStore.getInstance().save(query)
    }

    fun loadLtvAds(): List<LtvAd> {
        val query = DbQuery(
            table = "ltv_table",
            selection = arrayOf("lt"),
            selectionArgs = arrayOf("0"),
            operator = DbQuery.Operator.NOT_EQUAL,
            order = DbQuery.Order.ASCENDING,
            orderBy = "lt",
            oldestDay = null
        )
        return PreferenceStore.getInstance().query(query, dataConvertor)
    }

    fun deleteLtvAds(ads: List<LtvAd>) {
        // An empty list returns early, which also keeps the ads[0] read from failing.
        if (ads.isEmpty()) return

        // The bounds come from the first and last list elements, so only the list's order decides
        // them: ads loaded at 100, 250 and 400 give arguments "100" and "400".
        val minTime = ads[0].ad_loaded_ts
        val maxTime = ads[ads.size - 1].ad_loaded_ts

        val deleteQuery = DbQuery(
            table = "ltv_table",
            selection = arrayOf("lt", "lt"),
            selectionArgs = arrayOf(minTime.toString(), maxTime.toString())
        )
        PreferenceStore.getInstance().delete(deleteQuery)
    }
}
