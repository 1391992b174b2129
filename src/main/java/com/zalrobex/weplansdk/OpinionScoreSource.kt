package com.zalrobex.weplansdk

/** The opinion scores kept with one KPI's rows, found by the host's test id. */
interface OpinionScoreSource {
    fun getByHostId(hostId: String): OpinionScoreEntity?
    fun update(score: OpinionScoreEntity)
}
