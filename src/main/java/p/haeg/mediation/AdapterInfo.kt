/*
 * Pairs an ad SDK with its adapter, integration and supported version strings.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk

class AdapterInfo(
    val adSdk: AdSdk,
    val adapterVersion: String,
    val integratedMibeFenVersion: String,
    val mibeFenVersionRange: String
)
