/*
 * Holds a deep-linked radio's id, title and favorite flag along with the Radio found for it;
 * toString lists all four fields.
 */
package com.tordato.countryradios.screens.main

import com.garlano.mytuner.dataprovider.db.objects.Radio

data class RadioDeeplinkInfo(
    val radioId: Long,
    val title: String,
    val isFavorite: Boolean,
    val radio: Radio?
) {
    override fun toString(): String {
        return "RadioDeeplinkInfo(id=$radioId, title=$title, isFavorite=$isFavorite, radio=$radio)"
    }
}
