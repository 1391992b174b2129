/*
 * Describes suggestion settings: a delay in seconds and, for each position, a list of sources,
 * where each source is a fixed category or one specific playable given by its id.
 */
package com.garlano.ituner.usecases.playables.suggestions

data class SuggestionsRemoteData(
    val scheduleDelaySeconds: Int,
    val positions: List<List<PlayableSource>>,
) {
    sealed interface PlayableSource {
        data object Favorite : PlayableSource

        data object Recent : PlayableSource

        data object Tops : PlayableSource

        data object Recommended : PlayableSource

        data class CustomPlayable(
            val id: Long,
        ) : PlayableSource
    }
}
