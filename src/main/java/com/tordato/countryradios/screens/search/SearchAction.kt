package com.tordato.countryradios.screens.search

import com.garlano.mytuner.dataprovider.db.objects.Playable

/**
 * One-shot actions that the search screens take from [SearchViewModel].
 */
sealed class SearchAction {
    /**
     * A result was tapped: a podcast opens, anything else plays.
     */
    data class Clicked(val playable: Playable) : SearchAction()

    /**
     * A "see all" position was chosen: the full results of that content type open.
     */
    data class PositionSelected(val position: Int) : SearchAction()
}
