package com.zalrobex.weplansdk

interface OpinionScoreSource {
    fun getByHostId(hostId: String): RAW?
    fun update(score: RAW)
}
