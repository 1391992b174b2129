package com.zalrobex.weplansdk

/** What the SDK server's echo tells of the connection: the network's provider and IPv6 support. */
interface EchoInfo {
    val wifiProviderAsn: String
    val wifiProviderName: String
    fun supportsIpV6(): Boolean
}
