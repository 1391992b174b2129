/*
 * Successful fetch result; FetchRequest puts its fallback value in duration and the measured
 * request time in durationMillis.
 */
package com.garlano.mytunerlib.location

data class SuccessResult(
    val content: String?,
    override val duration: Long,
    override val timestamp: Long,
    override val title: String?,
    private val durationMillis: Long,
    val tags: Set<String>
) : MediaItem() {

    override fun toString(): String = super.toString()
}
