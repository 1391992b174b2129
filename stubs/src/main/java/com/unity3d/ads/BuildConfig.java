// Stand-in for the Unity Ads SDK's BuildConfig.
package com.unity3d.ads;

public final class BuildConfig {
    public static final String VERSION_NAME = "4.12.0";
}
