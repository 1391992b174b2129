// Stand-in for the Pangle SDK's BuildConfig.
package com.bytedance.sdk.openadsdk;

public final class BuildConfig {
    public static final String VERSION_NAME = "6.1.0.5";
}
