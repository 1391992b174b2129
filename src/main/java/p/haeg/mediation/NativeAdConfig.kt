/*
 * Reads four landing-related sub-objects from the native section of an ad-network config into
 * RefGenericConfigAdNetworksDetails holders. loadAll runs the base loading first. Then each parse
 * method deserializes its short key through gson and passes the result to a private setter. A
 * missing key or absent json falls back to a default-constructed instance, so after loadAll every
 * getter returns an object.
 */
package p.haeg.mediation

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails
import org.json.JSONObject

class NativeAdConfig(obj: JSONObject?) :
    AdFormatConfig(obj, "native") {

    /**
     * These lateinit fields are set only inside loadAll; a getter called before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var landingPage: RefGenericConfigAdNetworksDetails
    private lateinit var landingDetailPage: RefGenericConfigAdNetworksDetails
    private lateinit var appLandingPage: RefGenericConfigAdNetworksDetails
    private lateinit var landingDeepLink: RefGenericConfigAdNetworksDetails

    private fun setAppLandingPage(details: RefGenericConfigAdNetworksDetails) {
        appLandingPage = details
    }

    private fun setLandingPage(details: RefGenericConfigAdNetworksDetails) {
        landingPage = details
    }

    private fun setLandingDetailPage(details: RefGenericConfigAdNetworksDetails) {
        landingDetailPage = details
    }

    private fun setLandingDeepLink(details: RefGenericConfigAdNetworksDetails) {
        landingDeepLink = details
    }

    override fun loadAll() {
        super.loadAll()
        parseLandingPage()
        parseLandingDetailPage()
        parseAppLandingPage()
        parseLandingDeepLink()
    }

    fun getAppLandingPage(): RefGenericConfigAdNetworksDetails = appLandingPage

    fun getLandingPage(): RefGenericConfigAdNetworksDetails = landingPage

    fun getLandingDetailPage(): RefGenericConfigAdNetworksDetails = landingDetailPage

    fun getLandingDeepLink(): RefGenericConfigAdNetworksDetails = landingDeepLink

    private fun parseAppLandingPage() {
        // optJSONObject returns null when "a_l_page" is missing or not an object, which skips gson
        // and selects the default instance.
        val parsedData = json?.optJSONObject("a_l_page")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        }
        setAppLandingPage(parsedData ?: RefGenericConfigAdNetworksDetails())
    }

    private fun parseLandingPage() {
        // Same pattern for "l_page". The sub-object goes through its string form because gson
        // reads JSON text, not org.json objects.
        val parsedData = json?.optJSONObject("l_page")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        }
        setLandingPage(parsedData ?: RefGenericConfigAdNetworksDetails())
    }

    private fun parseLandingDetailPage() {
        val parsedData = json?.optJSONObject("l_dpage")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        }
        setLandingDetailPage(parsedData ?: RefGenericConfigAdNetworksDetails())
    }

    private fun parseLandingDeepLink() {
        val parsedData = json?.optJSONObject("l_d")?.let {
            gson.fromJson(it.toString(), RefGenericConfigAdNetworksDetails::class.java)
        }
        setLandingDeepLink(parsedData ?: RefGenericConfigAdNetworksDetails())
    }
}
