package com.zalrobex.weplansdk

interface UploadStreamStat {
    val streamId: Int
    val chunkId: Int
    val timeMillis: Long
    val bytes: Long
    val timeToFirstByte: Long?
    val headers: List<Header2>
}
