/*
 * Parses banner and interstitial ad configs from raw JSON strings by delegating to AdsConfigJson.
 * Any Throwable from parsing is caught, and a caught failure is passed to
 * AdsConfigJson.reportParseError. Callers cannot tell a failure from a disabled or empty config,
 * since both end in null.
 */
package com.garlano.ituner.ad.usecase.remote.parse;

import com.garlano.ituner.ad.usecase.remote.RemoteBannerAdUnits;
import com.garlano.ituner.ad.usecase.remote.RemoteInterstitialAdUnits;

import kotlin.Result;
import kotlin.ResultKt;

import org.json.JSONObject;

public final class AdsConfigParser {

    public static final AdsConfigParser INSTANCE = new AdsConfigParser();

    /**
     * Parses a banner config JSON string; returns null on failure or when disabled.
     */
    public final RemoteBannerAdUnits parseRemoteConfig(String source, boolean banner_use_custom_size) {
        Object result;
        try {
            // The JSONObject constructor throws JSONException on malformed text, and the builder
            // throws on missing keys. The catch takes any Throwable, so neither reaches the
            // caller.
            result = Result.b(AdsConfigJson.parseBannerConfig(new JSONObject(source), banner_use_custom_size));
        } catch (Throwable failure) {
            result = Result.b(ResultKt.createFailure(failure));
        }
        Throwable e;
        if (((e = Result.e(result)) != null)) {
            AdsConfigJson.reportParseError(e);
        }
        if (Result.g(result))
            result = null;
        return (RemoteBannerAdUnits) result;
    }

    /**
     * Parses an interstitial config JSON string; returns null on failure or when disabled.
     */
    public final RemoteInterstitialAdUnits parseInterstitialConfig(String source) {
        Object result;
        try {
            // Same guarding as parseRemoteConfig, applied to the interstitial builder.
            result = Result.b(AdsConfigJson.parseInterstitialConfigJson(new JSONObject(source)));
        } catch (Throwable failure) {
            result = Result.b(ResultKt.createFailure(failure));
        }
        Throwable e;
        if (((e = Result.e(result)) != null)) {
            AdsConfigJson.reportParseError(e);
        }
        if (Result.g(result))
            result = null;
        return (RemoteInterstitialAdUnits) result;
    }
}
