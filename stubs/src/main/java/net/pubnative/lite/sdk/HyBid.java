// Stand-in for the HyBid (Verve) SDK entry point: initialized locally with its app token.
package net.pubnative.lite.sdk;

import android.app.Application;

public final class HyBid {
    private static volatile String appToken;
    private static volatile boolean locationTracking = true;
    private static final UserDataManager userDataManager = new UserDataManager();

    private HyBid() {}

    public static void initialize(String token, Application application) { appToken = token; }
    public static boolean isInitialized() { return appToken != null; }
    public static String getAppToken() { return appToken; }
    public static UserDataManager getUserDataManager() { return userDataManager; }
    public static void setLocationTrackingEnabled(boolean enabled) { locationTracking = enabled; }
    public static boolean isLocationTrackingEnabled() { return locationTracking; }
}
