// Stand-in for the AppLovin SDK's privacy settings: keeps the consent flags it is given.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private static volatile Boolean hasUserConsent;
    private static volatile Boolean doNotSell;

    private AppLovinPrivacySettings() {}

    public static void setHasUserConsent(boolean consent, Context context) { hasUserConsent = consent; }
    public static boolean hasUserConsent(Context context) { return Boolean.TRUE.equals(hasUserConsent); }
    public static boolean isUserConsentSet(Context context) { return hasUserConsent != null; }
    public static void setDoNotSell(boolean value, Context context) { doNotSell = value; }
    public static boolean isDoNotSell(Context context) { return Boolean.TRUE.equals(doNotSell); }
}
