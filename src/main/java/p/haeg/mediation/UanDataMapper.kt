/*
 * Converts UANData records to and from database rows. fromCursor reads fourteen columns by
 * position from the cursor's current row, and toContentValues writes the same fields under short
 * column keys. The cursor's columns must come in the order fromCursor reads them, because nothing
 * here maps column names to positions.
 */
package p.haeg.mediation

import android.content.ContentValues
import android.database.Cursor
import com.mibefen.sdk.engine.features.uan.UANData
import com.mibefen.sdk.engine.features.uan.UANFailureReason
import kotlin.text.toIntOrNull

class UanDataMapper : UanDataMapperBase<UANData>() {

    override fun fromCursor(cursor: Cursor?): UANData? {
        // Returns null for a null or empty cursor, and it never moves the cursor, so the caller
        // must already have positioned it on a row.
        if (cursor == null || cursor.count < 1) {
            return null
        }

        val enumFailure = cursor.getString(0)
        val enumMediation = cursor.getString(1)
        val versionMediation = cursor.getString(2)
        val enumNetwork = cursor.getString(3)
        val versionNetwork = cursor.getString(4)
        val desc = cursor.getString(5)
        val ahRange = cursor.getString(6)
        // An integer flag counts as true only when it is exactly 1, so any other value, including
        // 2, reads as false.
        val installFlag = cursor.getInt(7) == 1
        val initDoneFlag = cursor.getInt(8) == 1
        val configLoadedFlag = cursor.getInt(9) == 1
        val quantity = cursor.getInt(10)
        val adFormat = cursor.getInt(11)
        val presentationAdFormat = cursor.getInt(12)
        val ts = cursor.getLong(13)

        val reason = UANFailureReason.fromValue(enumFailure)
        // A non-numeric id such as "abc" becomes -1 instead of throwing.
        val mediation = enumMediation.toIntOrNull() ?: -1
        val network = enumNetwork.toIntOrNull() ?: -1

        return UANData(
            quantity,
            reason,
            desc,
            mediation,
            versionMediation,
            network,
            versionNetwork,
            ahRange,
            installFlag,
            initDoneFlag,
            configLoadedFlag,
            adFormat,
            presentationAdFormat,
            ts
        )
    }

    override fun toContentValues(entry: UANData?): ContentValues {
        val cv = ContentValues()
        // A null entry yields empty ContentValues, and a null failureReason still writes the fr
        // column, as empty text.
        entry?.let {
            cv.put("fr", it.failureReason?.toString() ?: "")
            cv.put("me", it.mediation.toString())
            cv.put("me_ver", it.mediationVersion)
            cv.put("an", it.adNetwork.toString())
            cv.put("an_ver", it.adNetworkVersion)
            cv.put("desc", it.description)
            cv.put("ah_sr", it.ahSDKSupportRange)
            cv.put("i_f", it.isFreshInstall)
            cv.put("i_d", it.isInitDone)
            cv.put("c_l", it.isConfigLoaded)
            cv.put("q", it.quantity)
            cv.put("a_f", it.adFormat)
            cv.put("p_a_f", it.presentationAdFormat)
            cv.put("ts", it.timestamp)
        }
        return cv
    }
}
