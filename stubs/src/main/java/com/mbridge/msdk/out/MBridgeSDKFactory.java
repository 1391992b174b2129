// Stand-in for Mintegral's SDK factory.
package com.mbridge.msdk.out;

public final class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    private MBridgeSDKFactory() {}

    public static MBridgeSDK getMBridgeSDK() { return SDK; }
}
