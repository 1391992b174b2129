package p.haeg.mediation

/** How a config load or an initialisation ended. */
enum class LoadResult {
    SUCCESS,
    SUCCESS_PERIODIC,
    FAILURE,
    FAILURE_AND_STOP,
}
