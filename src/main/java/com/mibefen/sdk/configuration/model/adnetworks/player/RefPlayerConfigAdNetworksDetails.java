package com.mibefen.sdk.configuration.model.adnetworks.player;

import com.google.gson.annotations.SerializedName;

import p.haeg.mediation.AdDataType;

/**
 * Remote-config player details of one ad network: where the video player sits for each kind of
 * creative ("vast", "json", "mraid"), with "base" for the rest. Filled by Gson, then setup().
 */
public class RefPlayerConfigAdNetworksDetails extends RefPlayerConfigBase {
    @SerializedName("base")
    private RefPlayerConfigBase base;
    @SerializedName("vast")
    private RefPlayerConfigBase vast;
    @SerializedName("json")
    private RefPlayerConfigBase json;
    @SerializedName("mraid")
    private RefPlayerConfigBase mraid;

    public RefPlayerConfigAdNetworksDetails() {
    }

    /** Kinds without their own section take the base section. */
    public void setup() {
        if (base == null) base = new RefPlayerConfigBase();
        if (vast == null) vast = base;
        if (json == null) json = base;
        if (mraid == null) mraid = base;
    }

    public RefPlayerConfigBase getPlayerConfig(AdDataType adDataType) {
        if (adDataType == null) return base;
        switch (adDataType) {
            case VAST: return vast;
            case JSON: return json;
            case MRAID: return mraid;
            default: return base;
        }
    }
}
