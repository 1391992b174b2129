package com.zalrobex.weplansdk

interface VideoInfo {
    val mediaUri: String
    val width: Int
    val height: Int
    val pixelWidthHeightRatio: Float
}
