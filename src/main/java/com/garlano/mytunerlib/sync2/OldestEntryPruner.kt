package com.garlano.mytunerlib.sync2

import com.garlano.mytunerlib.alarms.AlarmScheduler2
import com.garlano.mytunerlib.alarmsync.RadioAlarmScheduler
import com.garlano.mytunerlib.sync.SyncManager

class OldestEntryPruner(private val owner: PlayerComponents) {
    suspend operator fun invoke() {
        val trackList = (owner.lazyDelegate.value as SyncManager).scope.await()
        val scheduler = owner.cacheManager
        // Shortest interval among the loaded entries
        val interval = trackList.tracks.minByOrNull { it.intervalMillis }!!.intervalMillis
        if (RadioAlarmScheduler.isSupported()) {
            scheduler.runCheck(interval)
        } else {
            val config = scheduler.prefs.config
            // Long.MAX_VALUE marks "never run" and becomes null before the elapsed check.
            val lastRun = config.sharedPreferences.getLong(config.equalizerKey.value, Long.MAX_VALUE)
            if (scheduler.isIntervalElapsed(lastRun.takeIf { it != Long.MAX_VALUE })) {
                AlarmScheduler2(scheduler.context).scheduleRepeating(interval)
                val updatedConfig = scheduler.prefs.config
                // Stored only after scheduling, so the next check measures from this run.
                updatedConfig.putLong2(updatedConfig.equalizerKey.value, System.currentTimeMillis())
            }
        }
    }
}
