package com.zalrobex.weplansdk

interface WifiPerformance {
    val successStats: WifiSuccessStats?
    val averageStats: WifiAverageStats?
}
