/*
 * Collects creative details from a BidMachine ad. processAd runs its work only while creativeId is
 * blank. It takes the creative id and video format from the auction result. For formats other than
 * banner, it reads markup from the ad data and falls back to parsing the protobuf rendering
 * configuration. Callers read the results through adType, adId, placementId (which returns the
 * markup) and isVast, and clearData drops only the markup.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat
import com.explorestack.protobuf.adcom.Ad
import io.bidmachine.BidMachineAd
import io.bidmachine.CreativeFormat
import io.bidmachine.protobuf.AdExtension
import java.lang.ref.WeakReference

class BidMachineAdapter3(
    private val adFormat: AdFormat,
    private val config: AdNetworkConfig6
) : AdAdapter<Any>() {
    /**
     * A blank value gates processAd, so a missing creative id from the auction leaves it empty and
     * lets the next call try again.
     */
    private var creativeId: String = ""
    private var markup: String? = null
    /**
     * Stays HTML unless detectVideoCreative sees the Video format.
     */
    private var creativeType = CreativeType.HTML
    /**
     * MRAID unless the markup begins with an XML prolog.
     */
    private var markupType = AdDataType.MRAID

    override fun processAd(adView: WeakReference<Any?>) {
        // The class-presence check keeps BidMachine types from being touched when that SDK is
        // absent at runtime.
        if (creativeId.isBlank() && ClassChecker.isClassPresent("io.bidmachine.BidMachineAd")) {
            (adView.get() as? BidMachineAd<*, *, *, *, *, *>)?.apply {
                detectVideoCreative(this)
                creativeId = auctionResult?.creativeId.orEmpty()
                if (adFormat != AdFormat.BANNER) {
                    try {
                        // True only when the resolved value is a map holding a String under
                        // adMarkupRef.key; a missing map, key or string yields false.
                        val isResolvedFromAdData = AdMarkupResolver.resolve(
                            type = AdObjectType.UNCACHEABLE,
                            source = this,
                            key = config.adMarkupRef.key,
                            md = config.adMarkupRef.md
                        )?.value?.let { map ->
                            markup = (map as? Map<*, *>)?.get(config.adMarkupRef.key) as? String
                            markup?.let { markup ->
                                if (markup.startsWith("<?xml")) markupType = AdDataType.VAST
                                true
                            }
                        } ?: false

                        if (!isResolvedFromAdData)
                            // The fallback runs only when no markup string came from the ad data.
                            parseRendering(this)
                    } catch (e: Exception) {
                        ErrorLogger.log(e)
                    }

                }
            }
        }
    }

    private fun detectVideoCreative(ad: BidMachineAd<*, *, *, *, *, *>) {
        if (ClassChecker.isClassPresent("io.bidmachine.CreativeFormat")) {
            // takeIf keeps only the Video format, so creativeType is never reset back to HTML
            // here.
            ad.auctionResult?.creativeFormat.takeIf {
                it == CreativeFormat.Video
            }?.also {
                creativeType = CreativeType.VIDEO
            }
        }
    }

    private fun parseRendering(ad: Any?) {
        try {
            if (ClassChecker.isClassPresent("com.explorestack.protobuf.adcom.Ad") &&
                ClassChecker.isClassPresent("io.bidmachine.protobuf.AdExtension")
            ) {
                val rawAd = ReflectionUtils.find(
                    AdObjectType.BID_MACHINE_PROTOBUF_AD,
                    Ad::class.java,
                    ad,
                    2
                )
                val adExtension = ReflectionUtils.find(
                    AdObjectType.BID_MACHINE_PROTOBUF_AD_EXTENSION,
                    AdExtension::class.java,
                    rawAd,
                    1
                )
                // The extension is re-read from its bytes; any failure here, including when
                // nothing was found, is caught below and logged.
                val parseFrom: AdExtension? = AdExtension.parseFrom(adExtension?.toByteArray())
                // Only the first ad of each phase is inspected, and a later phase whose first ad
                // is named mraid overwrites an earlier match.
                parseFrom?.renderingConfiguration?.phasesList?.forEach { phase ->
                    phase?.adsList?.get(0)?.let { parsedAd ->
                        if (parsedAd.name?.let { name -> name == "mraid" } == true) {
                            markup = parsedAd.source
                        }
                    }
                }
                markup?.also {
                    // Same XML-prolog test as the ad-data path, but this path also sets MRAID
                    // explicitly.
                    markupType = if (it.startsWith("<?xml")) AdDataType.VAST else AdDataType.MRAID
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override val adType: CreativeType
        get() = creativeType

    override val adId: String
        get() = creativeId

    override val data: Nothing?
        get() = null

    /**
     * Returns the markup captured above; it is null until markup is found and again after
     * clearData.
     */
    override val placementId: String?
        get() = markup

    override fun clearData() {
        // creativeId is kept, so a later processAd call will not fill the markup in again.
        markup = null
    }

    override fun release() {

    }

    val isVast: Boolean
        get() = markupType == AdDataType.VAST
}
