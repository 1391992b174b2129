package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

/**
 * Maps ad network names to AdSdk values: resolveSdk uses AdSdk.valueFrom and, only when that gives
 * NONE, the two fixed aliases in mapSpecialNetwork, which returns NONE for any other name.
 * getControllerClassNames builds a new list of two fixed activity class names on each call.
 */
object AdSdkResolver {
    // Resolve AdSdk.
    fun resolveSdk(adNetworkName: String): AdSdk {
        val sdk = AdSdk.valueFrom(adNetworkName)
        return if (sdk == AdSdk.NONE) {
            mapSpecialNetwork(adNetworkName)
        } else sdk
    }

    fun getControllerClassNames(): List<String> {
        val clazz = ArrayList<String>()
        clazz.add("com.ironsource.sdk.controller.ControllerActivity")
        clazz.add("com.ironsource.sdk.controller.OpenUrlActivity")
        return clazz
    }

    // Fallback mapping for network names that AdSdk.valueFrom() resolves to NONE.
    fun mapSpecialNetwork(adNetworkName: String): AdSdk {
        return if (adNetworkName == "crosspromotion") {
            AdSdk.IRONSOURCE
        } else if (adNetworkName == "unityads") {
            AdSdk.UNITY
        } else {
            AdSdk.NONE
        }
    }
}
