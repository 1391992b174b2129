package p.haeg.mediation

/** A feature attached to one ad that is released with it. */
interface AdEventListener {
    fun release()
}
