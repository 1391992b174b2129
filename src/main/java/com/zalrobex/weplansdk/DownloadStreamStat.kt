package com.zalrobex.weplansdk

interface DownloadStreamStat {
    val streamId: Int
    val chunkId: Int
    val timeToFirstByte: Long
    val timeToFirstBodyByte: Long
    val timeToLastByte: Long
    val bytes: Long
    val headers: List<Header2>
    val headersTime: Long
    val slowStartTime: Long
    val packagesCount: Int
    val timeBetweenPackagesSumMicros: Long
    val timeBetweenPackagesAverageMicros: Double
    val timeBetweenPackagesStDevMicros: Double
    val timeBetweenPackagesMinMicros: Long
    val timeBetweenPackagesMaxMicros: Long
}
