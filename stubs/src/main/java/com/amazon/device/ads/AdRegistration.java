// Stand-in for Amazon APS's AdRegistration: keeps the app key, flags and slot groups it is given.
package com.amazon.device.ads;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdRegistration {
    private static volatile String appKey;
    private static volatile boolean logging;
    private static volatile boolean testing;
    private static volatile boolean geoLocation;
    private static final Map<String, SlotGroup> slotGroups = new LinkedHashMap<>();
    private static final AdRegistration INSTANCE = new AdRegistration();

    private AdRegistration() {}

    public static AdRegistration getInstance(String key, Context context) {
        appKey = key;
        return INSTANCE;
    }

    public static String getAppKey() { return appKey; }
    public static boolean isInitialized() { return appKey != null; }
    public static void enableLogging(boolean enable) { logging = enable; }
    public static void enableTesting(boolean enable) { testing = enable; }
    public static boolean isTestMode() { return testing; }
    public static void useGeoLocation(boolean enable) { geoLocation = enable; }

    public static synchronized void addSlotGroup(SlotGroup group) {
        slotGroups.put(group.getName(), group);
    }

    public static synchronized SlotGroup getSlotGroup(String name) {
        return slotGroups.get(name);
    }
}
