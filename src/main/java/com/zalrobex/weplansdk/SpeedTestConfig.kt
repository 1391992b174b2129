package com.zalrobex.weplansdk

/**
 * How a speed test runs. The SDK's settings carry no options for it yet, so it holds none.
 */
interface SpeedTestConfig {
    object Default : SpeedTestConfig
}
