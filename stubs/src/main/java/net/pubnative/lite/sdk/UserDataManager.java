// Stand-in for HyBid's UserDataManager: holds the IAB consent string.
package net.pubnative.lite.sdk;

public final class UserDataManager {
    private volatile String iabGdprConsentString;

    public void setIABGDPRConsentString(String consentString) { iabGdprConsentString = consentString; }
    public String getIABGDPRConsentString() { return iabGdprConsentString; }
    public void removeIABGDPRConsentString() { iabGdprConsentString = null; }
}
