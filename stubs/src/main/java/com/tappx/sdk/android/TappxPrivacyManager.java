// Stand-in for Tappx's privacy manager: keeps the consent it is given.
package com.tappx.sdk.android;

public final class TappxPrivacyManager {
    private volatile Boolean personalInfoConsent;
    private volatile String gdprConsent;
    private volatile boolean gdprApplies;
    private volatile String usPrivacy;

    public void grantPersonalInfoConsent() { personalInfoConsent = true; }
    public void denyPersonalInfoConsent() { personalInfoConsent = false; }
    public Boolean getPersonalInfoConsent() { return personalInfoConsent; }
    public void setGDPRConsent(String consent) { gdprConsent = consent; }
    public String getGDPRConsent() { return gdprConsent; }
    public void setAutoPrivacyDisclaimerEnabled(boolean enabled) { gdprApplies = enabled; }
    public void setUSPrivacy(String value) { usPrivacy = value; }
    public String getUSPrivacy() { return usPrivacy; }
}
