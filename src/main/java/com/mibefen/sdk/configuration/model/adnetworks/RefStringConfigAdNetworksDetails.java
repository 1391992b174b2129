package com.mibefen.sdk.configuration.model.adnetworks;

/** Remote-config details of where to find a string or pattern in an ad network's ad object. */
public class RefStringConfigAdNetworksDetails extends RefGenericConfigAdNetworksDetails {
    public RefStringConfigAdNetworksDetails() {
    }
}
