package com.zalrobex.weplansdk

interface WifiProviderRepository {
    fun save(data: WifiProvider)
    fun getByBssid(bssid: String): WifiProvider?
    fun getUnknownWifiProviderByIp(ip: String): WifiProvider?
    fun deleteAll()
    fun deleteExpired()
}
