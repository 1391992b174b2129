package com.zalrobex.weplansdk

enum class PowerSaverMode(val value: Int) {
    Unknown(-1);
}
