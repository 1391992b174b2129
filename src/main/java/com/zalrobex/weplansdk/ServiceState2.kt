package com.zalrobex.weplansdk

enum class ServiceState2(val value: Int) {
    Unknown(-1);
}
