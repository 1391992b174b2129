package com.mibefen.sdk.engine.adnetworks.inappbidding

import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * The publisher's in-app bidding objects (Prebid, Amazon, Nimbus bids) that won an ad slot, by
 * format and ad unit, so the SDK can read the creative the mediation did not see.
 */
class InAppBidding {
    private val prebid = mutableMapOf<String, Any>()
    private val amazon = mutableMapOf<String, Any>()
    private val nimbus = mutableMapOf<String, Any>()

    private fun key(adFormat: AdFormat?, adUnitId: String?) = "${adFormat?.name}:${adUnitId.orEmpty()}"

    fun setPrebidObject(adFormat: AdFormat, adUnitId: String?, bid: Any) { prebid[key(adFormat, adUnitId)] = bid }
    fun setAmazonObject(adFormat: AdFormat, adUnitId: String?, bid: Any) { amazon[key(adFormat, adUnitId)] = bid }
    fun setNimbusObject(adFormat: AdFormat, adUnitId: String?, bid: Any) { nimbus[key(adFormat, adUnitId)] = bid }

    fun getPrebidObject(adFormat: AdFormat?, adUnitId: String?): Any? = prebid[key(adFormat, adUnitId)]
    fun getAmazonObject(adFormat: AdFormat?, adUnitId: String?): Any? = amazon[key(adFormat, adUnitId)]
    fun getNimbusObject(adFormat: AdFormat?, adUnitId: String?): Any? = nimbus[key(adFormat, adUnitId)]
}
