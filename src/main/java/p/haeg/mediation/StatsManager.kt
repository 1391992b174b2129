package p.haeg.mediation

import java.util.concurrent.atomic.AtomicLong

/** When the ad config manager last (re)read its configs. */
class StatsManager {
    private val initTime = AtomicLong(0L)

    fun init() {
        initTime.set(System.currentTimeMillis())
    }

    fun getInitTime(): Long = initTime.get()
}
