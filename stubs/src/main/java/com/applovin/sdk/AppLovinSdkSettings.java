// Stand-in for the AppLovin SDK's settings.
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    private volatile boolean muted;

    public void setMuted(boolean muted) { this.muted = muted; }
    public boolean isMuted() { return muted; }
}
