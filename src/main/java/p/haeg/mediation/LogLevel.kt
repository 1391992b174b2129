package p.haeg.mediation

/** Levels of the SDK's test log lines, each with the marker that starts its lines. */
enum class LogLevel(private val marker: String) {
    ERROR("[ERROR] "),
    WARNING("[WARNING] "),
    INFO("[INFO] "),
    CHECKBOX("[V] ");

    fun label(): String = marker
}
