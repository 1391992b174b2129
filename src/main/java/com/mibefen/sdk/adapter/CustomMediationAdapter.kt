/*
 * Defines the contract that a mediation adapter implements so the MibeFen SDK can work with it.
 * The adapter initializes the SDK from a configuration and reports completion through an optional
 * listener. Ads are analyzed asynchronously from an AdAnalysisParameters object, with the outcome
 * delivered to an AHAnalyzeListener. Each ad object paired with its AdFormat then receives
 * display, close, click and removal notifications. The deprecated verifyAd returns a
 * VerificationStatus directly and also takes an AdQualityListener.
 */
package com.mibefen.sdk.adapter

import android.content.Context
import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.listeners.OnMibeFenInitializationCompleteListener
import com.mibefen.sdk.engine.mediators.AHAnalyzeListener
import com.mibefen.sdk.engine.mediators.AdAnalysisParameters

interface CustomMediationAdapter {
    /**
     * Initialize the MibeFen SDK with configuration
     */
    fun initializeSDK(
        context: Context,
        mibeFenConfiguration: AHSdkConfiguration,
        listener: OnMibeFenInitializationCompleteListener?
    )


    /**
     * Set listener for adapter mismatch information
     */
    fun setAdapterMismatchInfoListener(completion: AdapterMismatchListener)

    /**
     * Analyze ad object and callback
     */
    fun analyzeAd(parameters: AdAnalysisParameters, analyzeListener: AHAnalyzeListener)

    /**
     * Verify ad and return verification status
     */
    @Deprecated("This method is deprecated")
    fun verifyAd(
        adObject: Any,
        adFormat: AdFormat,
        adContent: String?,
        networkId: Int,
        mediationUnitId: String?,
        adNetworkUnitId: String?,
        mediationCid: String?,
        adNetworkCid: String?,
        extraData: Map<String, Any>?,
        mediationCallback: AdQualityListener
    ): VerificationStatus

    /**
     * Called when an ad with the given content is displayed
     */
    @Deprecated("This method is deprecated")
    fun onDisplayAd(
        adObject: Any,
        adFormat: AdFormat,
        adContent: String?,
        networkId: Int,
        mediationUnitId: String?,
        adNetworkUnitId: String?,
        mediationCid: String?,
        adNetworkCid: String?,
        extraData: Map<String, Any>?,
        mediationCallback: AdQualityListener?
    )


    /**
     * Readiness flag of the SDK as exposed by the implementing adapter.
     */
    val isMibeFenReady: Boolean

    /**
     * Removal and the lifecycle calls below all identify an ad by the same pair of ad object and
     * AdFormat.
     */
    fun removeAd(adObject: Any, adFormat: AdFormat)

    fun onAdDisplayed(adObject: Any, adFormat: AdFormat)

    fun onAdClosed(adObject: Any, adFormat: AdFormat)

    fun onAdClicked(adObject: Any, adFormat: AdFormat)

    /**
     * Deprecated query for an ad's state, where the format may be null but the instance may not.
     */
    @Deprecated("This method is deprecated")
    fun getAdState(adFormat: AdFormat?, instance: Any): AdStateResult

    /**
     * Version string of the implementing adapter.
     */
    val adapterVersion: String
}
