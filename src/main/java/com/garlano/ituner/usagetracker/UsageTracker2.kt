/*
 * Resets a usage tracker's session once it has been idle too long and records that session's
 * totals in the database on a background IO coroutine. checkAndSync tests the idle time, snapshots
 * the counters, resets the session, then calls clearUsage when more than one session was counted.
 * markSynced stamps the played time with the current time.
 */
package com.garlano.ituner.usagetracker

import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabaseCorruptException
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.utils.AppUtils
import com.garlano.mytuner.dataprovider.db.objects.SearchEntry
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

object UsageTracker2 {
    fun checkAndSync(usageTracker: UsageTracker) : Boolean {
        usageTracker.run{
            val currentPlayedTime = playedTime
            val timeNow = AppUtils.currentUnixTimeSeconds()

            // More than two hours (in seconds) since the last played time
            val isSyncRequired = timeNow - currentPlayedTime > 7200L

            if (isSyncRequired) {
                GlobalScope.launch(Dispatchers.IO) {
                    // The totals are read before resetSession so that the stored values describe
                    // the session that just ended.
                    val sessionCountTotal = sessionCount
                    val resetTimeTotal = resetTime
                    val playedTimeTotal = playedTime

                    resetSession(timeNow)
                    // A count of 0 or 1 resets the session but writes no rows.
                    if (sessionCountTotal > 1) {
                        clearUsage(sessionCountTotal, resetTimeTotal, playedTimeTotal)
                    }
                }
            }
            // Returns as soon as the work is launched, so the reset may not have run yet.
            return isSyncRequired
        }
    }

    fun markSynced(usageTracker: UsageTracker) {
        usageTracker.run{
            // The time is taken on the calling thread, before the coroutine starts.
            val timeNow = AppUtils.currentUnixTimeSeconds()
            GlobalScope.launch(Dispatchers.IO) {
                playedTime = timeNow
            }
        }
    }

    suspend fun clearUsage(sessionCountTotal: Int, resetTimeTotal: Long, playedTimeTotal: Long) {
            coroutineScope {
                try {
                    val db = BaseApplication.get.database

                    SearchEntry.queries.insertSynced(
                        db,
                        sessionCountTotal.toString(),
                        Date(resetTimeTotal.times(1000))
                    )

                    // Runs only if insertSynced did not throw.
                    SearchEntry.queries.insertUnsynced(
                        db,
                        sessionCountTotal.toString(),
                        Date(playedTimeTotal.times(1000))
                    )
                } catch (e: SQLiteConstraintException) {
                } catch (e: SQLiteDatabaseCorruptException) {
                }
            }
    }
}
