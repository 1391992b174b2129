// Stand-in for the SDK's Unity plugin bridge (AHUnityMediators), which only a Unity app carries.
package com.mibefen.unity.mediation;

public final class AHUnityMediators {
    private static volatile String unityVersion;

    /** The Unity plugin version the plugin reports; null until it sets one. */
    public static String getUnityVersion() { return unityVersion; }

    public static void setUnityVersion(String version) { unityVersion = version; }
}
