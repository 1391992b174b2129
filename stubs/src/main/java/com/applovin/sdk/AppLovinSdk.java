// Stand-in for the AppLovin SDK's AppLovinSdk (its version).
package com.applovin.sdk;

public class AppLovinSdk {
    public static final String VERSION = "12.4.0";
}
