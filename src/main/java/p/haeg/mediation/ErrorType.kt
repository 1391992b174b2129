package p.haeg.mediation

/** Kind of a reported error. */
enum class ErrorType {
    SDK_EXCEPTION,
}
