// Stand-in for the RenlaRix SDK's RenlaRixSettings: keeps the name and version of the mediation
// adapter that drives the SDK.
package com.renlarix.sdk;

public final class RenlaRixSettings {
    private static String sdkAdapterName;
    private static String sdkAdapterVersion;

    private RenlaRixSettings() {
    }

    public static synchronized void setSdkAdapter(String name, String version) {
        sdkAdapterName = name;
        sdkAdapterVersion = version;
    }

    public static synchronized String getSdkAdapterName() { return sdkAdapterName; }

    public static synchronized String getSdkAdapterVersion() { return sdkAdapterVersion; }
}
