/*
 * Immutable record of a player's starting volume state, whether muting succeeded, its duration and
 * its video URL, compared field by field across all four.
 */
package p.haeg.mediation

class PlayerInfo(
    val initialPlaybackState: VolumeState,
    val wasAbleToMute: Boolean,
    val duration: Long = -1L,
    val videoUrl: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerInfo) return false

        if (initialPlaybackState != other.initialPlaybackState) return false
        if (wasAbleToMute != other.wasAbleToMute) return false
        if (duration != other.duration) return false
        if (videoUrl != other.videoUrl) return false

        return true
    }

    /**
     * Hashes the same four fields that equals compares, using 31 as multiplier and 0 for a null
     * URL, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = initialPlaybackState.hashCode()
        result = 31 * result + (if (wasAbleToMute) 1 else 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlayerInfo(initialPlaybackState=$initialPlaybackState, wasAbleToMute=$wasAbleToMute, duration=$duration, videoUrl=$videoUrl)"
    }
}
