package p.haeg.mediation

/** Whether an ad's video player was muted. */
enum class VolumeState {
    Muted,
    UnMuted,
    Unknown,
}
