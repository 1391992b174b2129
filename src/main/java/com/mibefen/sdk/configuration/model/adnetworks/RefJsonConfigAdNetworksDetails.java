package com.mibefen.sdk.configuration.model.adnetworks;

/** Remote-config details of where to find a JSON object in an ad network's ad object. */
public class RefJsonConfigAdNetworksDetails extends RefGenericConfigAdNetworksDetails {
    public RefJsonConfigAdNetworksDetails() {
    }
}
