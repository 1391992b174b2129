package com.mibefen.sdk.configuration.model.adnetworks;

import com.google.gson.annotations.SerializedName;

/**
 * Remote-config details of where to find a piece of an ad network's ad object by reflection:
 * md is the search depth, ml the search length, me the number of matches to take, keys the field
 * names or JSON keys to look for, key/value a named entry. Filled by Gson.
 */
public class RefGenericConfigAdNetworksDetails {
    @SerializedName("md")
    protected int md;
    @SerializedName("ml")
    protected int ml;
    @SerializedName("me")
    protected int me;
    @SerializedName("keys")
    protected String[] keys;
    @SerializedName("key")
    protected String key;
    @SerializedName("value")
    protected String value;
    @SerializedName("j_md")
    protected int jsonMD;
    @SerializedName("v_md")
    protected int vastMD;

    public RefGenericConfigAdNetworksDetails() {
    }

    public RefGenericConfigAdNetworksDetails(int md, int ml, int me, String[] keys) {
        this.md = md;
        this.ml = ml;
        this.me = me;
        this.keys = keys;
    }

    public int getMd() { return md; }
    public int getMl() { return ml; }
    public int getMe() { return me; }
    public String[] getKeys() { return keys; }
    public String getKey() { return key; }
    public String getValue() { return value; }
    /** Search depth for a JSON creative. */
    public int getJsonMD() { return jsonMD; }
    /** Search depth for a VAST creative. */
    public int getVastMD() { return vastMD; }

    /** The depth to search; the same for every SDK and format unless the config says otherwise. */
    public int getActualMd(Object sdkOrVersion, Object adFormat) { return md; }
}
