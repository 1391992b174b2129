package com.zalrobex.weplansdk

interface VideoInfo {
    val mediaUri: String
    val width: Int
    val height: Int
    val pixelWidthHeightRatio: Float

    object Default : VideoInfo {
        override val mediaUri: String = ""
        override val width: Int = 0
        override val height: Int = 0
        override val pixelWidthHeightRatio: Float = 0f
    }
}
