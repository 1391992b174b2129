/*
 * Turns remote-config JSON objects into banner and interstitial ad unit lists. A config needs a
 * boolean "enabled" and an "ad_spaces" array. Each entry needs "ad_space" and "network" strings
 * and may carry a "tag". A disabled config or an empty array yields null, while a missing required
 * key throws JSONException out to the caller. AdsConfigParser catches that and passes it to
 * reportParseError. The parse* and report methods only forward to the build* methods and
 * logAndReport.
 */
package com.garlano.ituner.ad.usecase.remote.parse;

import com.garlano.coreprovider.ads.domain.AdSdk2;
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration;
import com.garlano.coreprovider.ads.domain.InterstitialAdsConfiguration;
import com.garlano.ituner.ad.usecase.remote.RemoteBannerAdUnits;
import com.garlano.ituner.ad.usecase.remote.RemoteInterstitialAdUnits;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.stream.Collectors;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdsConfigJson {

    public static final RemoteBannerAdUnits parseBannerConfig(
            JSONObject json,
            boolean banner_use_custom_size
    ) throws JSONException {
        return buildBannerConfig(json, banner_use_custom_size);
    }

    public static final RemoteInterstitialAdUnits parseInterstitialConfigJson(JSONObject json) throws JSONException {
        return buildInterstitialConfig(json);
    }

    public static final void reportParseError(Throwable e) {
        logAndReport(e);
    }

    public static final AdSdk2 parseNetwork(String network) {
        // Matches only the exact all-lower or all-upper spellings, so "Admob" returns null. A null
        // network throws NullPointerException from the switch.
        return switch (network) {
            case "admob", "ADMOB" -> AdSdk2.ADMOB;
            case "huawei", "HUAWEI" -> AdSdk2.HUAWEI;
            default -> null;
        };
    }


    public static final BannerAdsConfiguration parseBannerSpace(
            JSONObject entry,
            int index,
            BannerAdsConfiguration.CustomSize size
    ) throws JSONException {
        // optString gives "" when "tag" is absent, so the name falls back to the position; for
        // example, the third entry becomes banner_2.
        String nickname = entry.optString("tag");
        String fallbackName = "banner_" + index;
        if (nickname.length() == 0) nickname = fallbackName;

        String spaceId = entry.getString("ad_space");
        AdSdk2 source = parseNetwork(entry.getString("network"));
        // An unknown network is not an error: it is logged and replaced with ADMOB.
        if (source == null) {
            timber.log.Timber.Forest.d("Couldn't parse network for banners, using ADMOB as default");
            source = AdSdk2.ADMOB;
        }
        return new BannerAdsConfiguration(nickname, source, spaceId, true, size, null);
    }

    public static final RemoteBannerAdUnits buildBannerConfig(
            JSONObject json,
            boolean banner_use_custom_size
    ) throws JSONException {
        // getBoolean throws when "enabled" is missing or not a boolean, so the config fails to
        // parse rather than defaulting.
        boolean enabled = json.getBoolean("enabled");
        if (!enabled) return null;

        JSONArray space_ids = json.getJSONArray("ad_spaces");
        int size = space_ids.length();
        // An empty array is handled like a disabled config and returns null.
        if (size == 0) return null;

        // With the flag set, one fixed 300 x 250 size applies to every banner in the list;
        // otherwise the size is null.
        BannerAdsConfiguration.CustomSize custom_size = banner_use_custom_size
                ? new BannerAdsConfiguration.CustomSize(300, 250)
                : null;

        List<BannerAdsConfiguration> result = CollectionsKt.createListBuilder(size);
        for (int index = 0; index < size; index++) {
            // One bad entry throws and aborts the whole list, so there is no partial result.
            result.add(parseBannerSpace(space_ids.getJSONObject(index), index, custom_size));
        }
        List<BannerAdsConfiguration> spaces = CollectionsKt.build(result);
        // Nicknames follow array order, so nicknames.get(i) matches spaces.get(i). Duplicate tags
        // are kept unchanged.
        List<String> nicknames = spaces.stream().map(BannerAdsConfiguration::getNickname).collect(Collectors.toList());
        return new RemoteBannerAdUnits(true, nicknames, spaces);
    }

    public static final InterstitialAdsConfiguration parseInterstitialSpace(JSONObject entry, int index) throws JSONException {
        // Same rules as parseBannerSpace, with fallback names interstitial_0, interstitial_1 and
        // so on.
        String nickname = entry.optString("tag");
        String fallbackName = "interstitial_" + index;
        if (nickname.length() == 0) nickname = fallbackName;

        String spaceId = entry.getString("ad_space");
        AdSdk2 source = parseNetwork(entry.getString("network"));
        if (source == null) {
            timber.log.Timber.Forest.d("Couldn't parse network for interstitials, using ADMOB as default");
            source = AdSdk2.ADMOB;
        }
        return new InterstitialAdsConfiguration(nickname, source, spaceId, true, null);
    }

    /**
     * Same enabled and empty-array rules as buildBannerConfig, without any size handling.
     */
    public static final RemoteInterstitialAdUnits buildInterstitialConfig(JSONObject json) throws JSONException {
        boolean enabled = json.getBoolean("enabled");
        if (!enabled) return null;

        JSONArray space_ids = json.getJSONArray("ad_spaces");
        int size = space_ids.length();
        if (size == 0) return null;

        List<InterstitialAdsConfiguration> result = CollectionsKt.createListBuilder(size);
        for (int index = 0; index < size; index++) {
            result.add(parseInterstitialSpace(space_ids.getJSONObject(index), index));
        }
        List<InterstitialAdsConfiguration> spaces = CollectionsKt.build(result);
        List<String> nicknames = spaces.stream().map(InterstitialAdsConfiguration::getNickname).collect(Collectors.toList());
        return new RemoteInterstitialAdUnits(true, nicknames, spaces);
    }

    /**
     * Logs the throwable through Timber and records it in Crashlytics as a non-fatal exception.
     */
    public static final void logAndReport(Throwable e) {
        timber.log.Timber.Forest.e(e);
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
