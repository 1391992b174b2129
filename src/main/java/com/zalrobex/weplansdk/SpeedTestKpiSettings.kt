package com.zalrobex.weplansdk

interface SpeedTestKpiSettings {
}
