package com.mibefen.sdk.configuration.model.adnetworks.player;

import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;

/** Remote-config details of where an ad's video player sits in its ad object. */
public class RefPlayerConfigBase extends RefGenericConfigAdNetworksDetails {
    public RefPlayerConfigBase() {
    }
}
