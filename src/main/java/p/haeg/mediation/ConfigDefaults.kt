package p.haeg.mediation

/** Defaults of the SDK's settings when the config gives none. */
object ConfigDefaults {
    /** How long a mediation waits for the SDK's verdict on an ad before it counts as not verified. */
    const val VERIFICATION_TIMEOUT_MS: Long = 3000L
}
