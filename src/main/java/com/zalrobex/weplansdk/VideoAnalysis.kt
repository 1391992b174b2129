package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

interface VideoAnalysis {
    val videoInfo: VideoInfo
    val datePlay: WeplanDate
    val dateReady: WeplanDate
    val dateEnd: WeplanDate
    val setupMillis: Long
    val videoStartMillis: Long
    val bufferingMillis: Long
    val bufferingCounter: Int
    val playingMillis: Long
    val loadBytes: Long
    val loadMillis: Long
    val bufferEndMillis: Long
    val droppedFrames: Int
    val endReason: VideoEndReason
    val estimatedBitrate: Float
}
