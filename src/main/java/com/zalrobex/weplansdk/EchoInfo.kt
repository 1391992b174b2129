package com.zalrobex.weplansdk

interface EchoInfo {
    fun supportsIpV6()
}
