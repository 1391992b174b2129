// Stand-in for Google Mobile Ads' MediationConfiguration: the server parameters of one ad unit.
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

public class MediationConfiguration {
    public static final String CUSTOM_EVENT_SERVER_PARAMETER_FIELD = "parameter";

    private final Bundle serverParameters;

    public MediationConfiguration(Bundle serverParameters) {
        this.serverParameters = serverParameters;
    }

    public Bundle getServerParameters() { return serverParameters; }
}
