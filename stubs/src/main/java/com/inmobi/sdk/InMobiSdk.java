// Stand-in for the InMobi SDK's consent entry point: keeps the last GDPR consent object.
package com.inmobi.sdk;

import org.json.JSONObject;

public final class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";
    public static final String IM_GDPR_CONSENT_IAB = "gdpr_consent";
    public static final String IM_GDPR_CONSENT_GDPR_APPLIES = "gdpr";
    private static volatile JSONObject consent;

    private InMobiSdk() {}

    public static void updateGDPRConsent(JSONObject consentObject) { consent = consentObject; }
    public static JSONObject getGDPRConsent() { return consent; }
}
