/*
 * Mutable per-ad record of IDs, mediation and network codes, load/display/close timestamps,
 * revenue and blocked trigger codes; unset numbers default to -1.
 */
package com.mibefen.sdk.engine.features.ltv

import androidx.annotation.Keep

@Keep
data class LtvAd(
    var pimp_id: String = "",
    var imp_id: String = "",
    var padf: Int? = 0,
    var creative_id: String = "",
    var mediation: Int = -1,
    var mediation_ver: String = "",
    var ad_network: Int = -1,
    var ad_network_ver: String = "",
    var ad_loaded_ts: Long = -1L,
    var ad_display_ts: Long = -1L,
    var ad_close_ts: Long = -1L,
    var revenue: Double = 0.0,
    var blocked_triggers: MutableSet<Int> = HashSet()
)
