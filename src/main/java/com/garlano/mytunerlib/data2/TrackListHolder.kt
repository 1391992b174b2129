package com.garlano.mytunerlib.data2

data class TrackListHolder(
    val tracks: List<Any>
) {
    /**
     * Uses Any's default toString, so the track contents are never printed.
     */
    override fun toString(): String = super.toString()
}
