package com.garlano.ituner.ad.usecase.remote.parse;

import com.garlano.ituner.ad.usecase.remote.RemoteBannerAdUnits;
import com.garlano.ituner.ad.usecase.remote.RemoteInterstitialAdUnits;

import org.json.JSONObject;

public final class AdsConfigParser {

    public static final AdsConfigParser INSTANCE = new AdsConfigParser();

    /**
     * Parses a banner config JSON string; returns null on failure or when disabled.
     */
    public final RemoteBannerAdUnits parseRemoteConfig(String source, boolean banner_use_custom_size) {
        // A null result covers two cases: the config was disabled or had no spaces, or parsing
        // threw.
        RemoteBannerAdUnits result;
        try {
            // Catching Throwable covers a JSONException from malformed source, and also missing
            // required keys anywhere in the config.
            result = AdsConfigJson.parseBannerConfig(new JSONObject(source), banner_use_custom_size);
        } catch (Throwable failure) {
            AdsConfigJson.reportParseError(failure);
            result = null;
        }
        return result;
    }

    /**
     * Parses an interstitial config JSON string; returns null on failure or when disabled.
     */
    public final RemoteInterstitialAdUnits parseInterstitialConfig(String source) {
        // Follows the same flow as the banner parser: null covers both a disabled config and a
        // parse failure.
        RemoteInterstitialAdUnits result;
        try {
            result = AdsConfigJson.parseInterstitialConfigJson(new JSONObject(source));
        } catch (Throwable failure) {
            AdsConfigJson.reportParseError(failure);
            result = null;
        }
        return result;
    }
}
