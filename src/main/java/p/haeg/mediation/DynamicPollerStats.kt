/*
 * Keeps a bounded history of polling durations and gives a fallback value when the history is
 * empty.
 */
package p.haeg.mediation

data class DynamicPollerStats(
    val polling_durations: MutableList<Long> = mutableListOf()
) {
    fun addDuration(duration: Long) {
        polling_durations.add(duration)
        // Drops the oldest entry once the size exceeds getMaxStats(). With a limit of 3, a fourth
        // add removes the first entry.
        if (polling_durations.size > AdConfigManager.getInstance().getMaxStats()) {
            polling_durations.removeFirst()
        }
    }

    fun getAverageDuration(defaultDuration: Long): Long {
        return if (polling_durations.isEmpty()) {
            defaultDuration
        } else {
            AdUtils.standardDeviation(polling_durations)
        }
    }
}
