/*
 * Helpers for the mediation adapter: reading server parameters, initializing the SDK before an ad
 * load, reporting load failures as AdError values, building version info and mapping banner sizes.
 * A parameter lookup goes from a configuration to its server parameter Bundle, first as a direct
 * key, then inside a JSON string stored under the custom-event field. Any exception during lookup
 * is logged and turned into null. initializeSdkForAdLoad checks the app key and placement id, then
 * calls initSdk and hands the placement id to the caller's lambda only when initialization
 * succeeds; otherwise the load callback receives the failure.
 */
package com.google.ads.mediation.renlarix

import android.os.Bundle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.VersionInfo
import com.renlarix.sdk.RenlaRix
import com.renlarix.sdk.RenlaRixBannerAd
import com.renlarix.sdk.StabilityHelper
import com.google.ads.mediation.renlarix.RenlaRixHelper.Companion.PARAM_NAME_APP_KEY
import com.google.ads.mediation.renlarix.RenlaRixHelper.Companion.PARAM_NAME_INITIALLY_MUTED
import com.google.ads.mediation.renlarix.RenlaRixHelper.Companion.PARAM_NAME_PLACEMENT_ID
import org.json.JSONObject

// API Extensions for internal usage regardless code-base of Java or Kotlin
//-------------------------------------------------------------------------------------------------
internal fun RenlaRixAdapter.initializeSdkForAdLoad(
        adConfiguration: MediationAdConfiguration,
        callback: MediationAdLoadCallback<*,*>,
        onSdkInitialized: (placementId: String) -> Unit
) {
    val context = adConfiguration.context
    val appKey = adConfiguration.getAppKeyOrNull()
    val placementId = adConfiguration.getPlacementIdOrNull()

    // isNullOrBlank treats an absent value and a whitespace-only value alike, so either missing
    // stops the load with code 8 before initSdk runs.
    if (appKey.isNullOrBlank() || placementId.isNullOrBlank()) {
        callback.onFailure(AdMobError(8, "Missing App ID"))
        return
    }

    RenlaRixHelper.initSdk(context, appKey) { isSuccess ->
        if (isSuccess) {
            // Reached only after the check above, so the lambda always receives a non-blank
            // placement id.
            onSdkInitialized(placementId)
        } else {
            callback.onFailure(AdMobError(0, "RenlaRix SDK initialization error"))
        }
    }
}

internal fun MediationAdConfiguration.getAppKeyOrNull(): String? {
    return getParamOrNull(PARAM_NAME_APP_KEY)
}

internal fun MediationConfiguration.getAppKeyOrNull(): String? {
    return getParamOrNull(PARAM_NAME_APP_KEY)
}

internal fun MediationAdConfiguration.getPlacementIdOrNull(): String? {
    return getParamOrNull(PARAM_NAME_PLACEMENT_ID)
}

internal fun MediationAdConfiguration.getParamOrNull(paramName: String): String? {
    //to safe execution
    try {
        // A null serverParameters returns null at once, without reaching the Bundle lookup.
        val bundle = if (serverParameters == null) return null else serverParameters
        return bundle.getParamOrNull(paramName)
    } catch (e: Throwable) {
        // After logging, control falls through to the null return below.
        StabilityHelper.logException(this, e)
    }
    return null
}

internal fun MediationConfiguration.getParamOrNull(paramName: String): String? {
    //to safe execution
    try {
        val bundle = if (serverParameters == null) return null else serverParameters
        return bundle.getParamOrNull(paramName)
    } catch (e: Throwable) {
        StabilityHelper.logException(this, e)
    }
    return null
}

private fun Bundle.getParamOrNull(paramName: String): String? {
    //to safe execution
    try {
        //0. Simple native way
        if (containsKey(paramName)) {
            // A key present directly wins even if its value is not a string, in which case
            // getString gives null; the JSON field is then not consulted.
            return getString(paramName)
        }

        //1. Advanced way
        val parameterJson = getString(MediationConfiguration.CUSTOM_EVENT_SERVER_PARAMETER_FIELD)
                ?: return null
        // Malformed JSON throws here and is caught below, so the result is null rather than a
        // crash.
        val parameterObj = JSONObject(parameterJson)

        // Checking has first keeps an absent key from throwing a JSONException.
        return if (!parameterObj.has(paramName)) {
            //requested value is unavailable
            null
        } else {
            parameterObj.getString(paramName)
        }
    } catch (e: Throwable) {
        StabilityHelper.logException(this, e)
    }
    return null
}

internal fun MediationAdConfiguration.getBooleanParamOrNull(paramName: String): Boolean? {
    // toBoolean is true only for "true" in any letter case, so "1" or "yes" give false, while a
    // missing parameter stays null so callers can tell unset from false.
    return getParamOrNull(paramName)?.toBoolean()
}

internal fun MediationAdConfiguration.getInitiallyMutedOrNull(): Boolean? {
    return getBooleanParamOrNull(PARAM_NAME_INITIALLY_MUTED)
}

internal fun getRenlaRixSdkVersionInfo(adapter: RenlaRixAdapter): VersionInfo {
    try {
        //Extract SDK versions from RenlaRix SDK
        val versionString = RenlaRix.getSdkVersion().split("-").first()
        val versionArray = versionString.split(".")
        //format: 1.0.2
        if (versionArray.size >= 3) {
            return VersionInfo(versionArray[0].toInt(), versionArray[1].toInt(), versionArray[2].toInt())
        }
    } catch (e: Throwable) {
        StabilityHelper.logException(adapter, e)
    }
    return VersionInfo(0, 0, 0)
}

internal fun getAdapterVersionInfo(adapter: RenlaRixAdapter): VersionInfo {
    try {
        //Extract adapter versions from the adapter version name
        val versionString = "1.9.2.0".split("-").first()
        val versionArray = versionString.split(".")
        //format: 1.0.2.0
        if (versionArray.size >= 4) {
            return VersionInfo(versionArray[0].toInt(), versionArray[1].toInt(),
                    (versionArray[2].toInt() * 100) + versionArray[3].toInt()//mapping of the last two parts( {fix}*100+{patch} )
            )
        }
    } catch (e: Throwable) {
        StabilityHelper.logException(adapter, e)
    }
    return VersionInfo(0, 0, 0)
}

internal fun onAdapterInternalFailure(callback: MediationAdLoadCallback<*,*>) {
    callback.onFailure(AdMobError(1, "Can't load RenlaRix Ad internal error"))
}

internal fun onAdNotFilledFailure(callback: MediationAdLoadCallback<*,*>) {
    callback.onFailure(AdMobError(1, "Can't load RenlaRix Ad due no fill"))
}

/**
 * The domain string marks these errors as coming from this adapter's package.
 */
internal fun AdMobError(errorCode: Int, errorMessage: String) = AdError(
        errorCode,
        errorMessage,
        "com.google.ads.mediation.renlarix")

internal fun AdSize.getRenlaRixAdSize(): RenlaRixBannerAd.AdSize {
    with(this) {
        //First of all - exclusive treatment
        val exclusiveAdSize = if (width == 320 && height == 50) {
            RenlaRixBannerAd.AdSize.BANNER_320x50
        } else if (width == 300 && height == 50) {
            RenlaRixBannerAd.AdSize.BANNER_300x50
        } else if (width == 300 && height == 250) {
            RenlaRixBannerAd.AdSize.BANNER_300x250
        } else if (width == 728 && height == 90) {
            RenlaRixBannerAd.AdSize.BANNER_728x90
        } else {
            null
        }

        if (exclusiveAdSize != null) {
            return exclusiveAdSize
        }

        //Apply 'guesses' of the most suitable (available) size
        return if ((width / height.toFloat()) < 3f) {
            // Ratios under 3 pick the rectangle, e.g. 336x280 gives 1.2. A height of 0 yields an
            // infinite ratio instead of a division error, so it falls through.
            RenlaRixBannerAd.AdSize.BANNER_300x250
        } else if (width > 520) {
            // Wide sizes choose 728x90 only above 520 wide, e.g. 600x60, while 468x60 falls back
            // to 320x50.
            RenlaRixBannerAd.AdSize.BANNER_728x90
        } else {
            RenlaRixBannerAd.AdSize.BANNER_320x50
        }
    }
}
