package com.mibefen.sdk.configuration.model.adapter;

import com.google.gson.annotations.SerializedName;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Map;

/**
 * Remote-config details of the mediation adapters of one ad format: which network each adapter
 * class name belongs to ("an": adapter name fragment → network id). Filled by Gson.
 */
public class RefAdapterConfigDetails extends RefGenericConfigAdNetworksDetails {
    @SerializedName("adf")
    private int adFormat = -1;
    @SerializedName("an")
    private Map<String, Integer> adapterNetworks;

    public RefAdapterConfigDetails() {
    }

    public AdFormat getAdFormat() {
        return AdFormat.valueFrom(adFormat);
    }

    /** The network whose adapter name is contained in the given name; NONE when none matches. */
    public AdSdk getAdSdkByAdapterName(String adapterName) {
        if (adapterName == null || adapterNetworks == null) return AdSdk.NONE;
        for (Map.Entry<String, Integer> entry : adapterNetworks.entrySet()) {
            if (adapterName.contains(entry.getKey())) return AdSdk.valueFrom(entry.getValue());
        }
        return AdSdk.NONE;
    }
}
