package com.mibefen.sdk.configuration.model.adnetworks;

/** Remote-config details of where to find a value polled while the ad is up in an ad network's ad object. */
public class RefDynamicPollerConfigAdNetworksDetails extends RefGenericConfigAdNetworksDetails {
    public RefDynamicPollerConfigAdNetworksDetails() {
    }
}
