package p.haeg.mediation

/** Which piece of ad data an enricher fills in. */
enum class EnrichKey {
    CONTENT,
    HTML,
    TAG,
}
