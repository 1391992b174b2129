/*
 * Holds an echo-service reply parsed by Gson and exposes it as EchoInfo, with the ASN and its
 * organization serving as the Wi-Fi provider.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response

import com.zalrobex.weplansdk.EchoInfo
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.net.Inet6Address
import java.net.InetAddress

internal class EchoResponse : EchoInfo {

    @Expose
    @SerializedName("ip")
    val publicIp: String = ""

    @Expose
    @SerializedName("asn")
    val asnRaw: String = ""

    @Expose
    @SerializedName("asn_org")
    val asnOrg: String = ""

    override val wifiProviderAsn get() = asnRaw
    override val wifiProviderName get() = asnOrg
    override fun supportsIpV6() = isIpv6Supported
    /**
     * IPv6 support is inferred once from the form of the public IP. An address that cannot be
     * resolved counts as unsupported.
     */
    private val isIpv6Supported by lazy {
        try {
            InetAddress.getByName(publicIp) is Inet6Address
        } catch (e: Exception) {
            false
        }
    }
}
