package com.zalrobex.weplansdk

interface ScreenUsageInfo {
    val screenState: ScreenState
    val screenOnElapsedTime: Long?
    val screenOffElapsedTime: Long?
}
