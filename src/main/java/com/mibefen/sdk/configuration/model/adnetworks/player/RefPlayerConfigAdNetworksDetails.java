package com.mibefen.sdk.configuration.model.adnetworks.player;

/** Remote-config player details of one ad network. */
public class RefPlayerConfigAdNetworksDetails extends RefPlayerConfigBase {
    public RefPlayerConfigAdNetworksDetails() {
    }
}
