package com.zalrobex.weplansdk

enum class WifiBand(val value: Int) {
    Unknown(-1);
}
