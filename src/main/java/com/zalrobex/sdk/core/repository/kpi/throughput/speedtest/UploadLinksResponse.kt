/*
 * Holds a Gson-parsed upload-links reply and exposes it as HostLinks. The host is the protocol and
 * host of the first link, and the links are the raw links with that host prefix removed. Both
 * values are computed lazily on first access. Building the link list reads the host, so the host
 * is always resolved before the list.
 */
package com.zalrobex.sdk.core.repository.kpi.throughput.speedtest

import androidx.annotation.Keep
import com.zalrobex.weplansdk.HostLinks
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.net.URL

@Keep
internal class UploadLinksResponse: HostLinks {

    @Expose
    @SerializedName("id")
    val id: String = ""

    @Expose
    @SerializedName("provider")
    val providerRaw: String = ""

    @Expose
    @SerializedName("links")
    val linksRaw: List<String> = listOf()

    override val host: String get() = hostProcessed
    override val links: List<String> get() = hostRemovedLinkList
    val provider: String get() = providerRaw

    /**
     * Turns
     * {
     *  "id": "0123abcd",
     *  "provider": "provider",
     *  "links": [
     *      "http://speedtest-01.example/api/speedtest/upload/0123abcd",
     *      "http://speedtest-02.example/api/speedtest/upload/0123abcd"
     *  ]
     * }
     *
     * into
     * host = "http://speedtest-01.example",
     * links = [
     *  "/api/speedtest/upload/0123abcd",
     *  "http://speedtest-02.example/api/speedtest/upload/0123abcd"
     *  ]
     *
     * The host is taken from the first link only.
     */
    private val hostProcessed: String by lazy {
        // With no links the host is empty, so removePrefix leaves every link unchanged and the
        // list stays empty.
        val link = linksRaw.firstOrNull() ?: return@lazy ""

        // A malformed first link makes the URL constructor throw MalformedURLException, and
        // nothing here catches it.
        val url = URL(link)

        "${url.protocol}://${url.host}"
    }

    private val hostRemovedLinkList: List<String> by lazy {
        linksRaw.map {
            it.removePrefix(hostProcessed)
        }
    }
}
