package com.zalrobex.weplansdk

interface ConnectivityInfo {
    fun getTransport(): TransportType
    fun getLinkProperties(): ConnectivityInfo.LinkProperties2
    fun getCapabilities(): ConnectivityInfo.Capabilities

    interface LinkProperties2 {
        fun getInterfaceName(): String
        fun getLinkAddressList(): List<String>
        fun getDnsAddressList(): List<String>
        fun getDomains(): String
        fun getMtu(): Int
    }
}
