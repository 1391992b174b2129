package p.haeg.mediation

/** The kind of creative an ad carries. */
enum class AdDataType {
    VAST,
    JSON,
    MRAID,
    UNKNOWN,
}
