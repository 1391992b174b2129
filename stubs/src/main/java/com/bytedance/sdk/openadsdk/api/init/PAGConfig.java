// Stand-in for Pangle's PAGConfig privacy settings (1 consent / 0 no consent; -1 unset).
package com.bytedance.sdk.openadsdk.api.init;

public final class PAGConfig {
    private static volatile int gdprConsent = -1;
    private static volatile int doNotSell = -1;

    private PAGConfig() {}

    public static void setGDPRConsent(int consent) { gdprConsent = consent; }
    public static int getGDPRConsent() { return gdprConsent; }
    public static void setDoNotSell(int value) { doNotSell = value; }
    public static int getDoNotSell() { return doNotSell; }
}
