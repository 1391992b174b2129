// Stand-in for Mintegral's SDK: keeps its consent and do-not-track settings.
package com.mbridge.msdk.out;

import android.content.Context;

public final class MBridgeSDK {
    public static final int IS_SWITCH_OFF = 0;
    public static final int IS_SWITCH_ON = 1;
    private volatile Integer consentStatus;
    private volatile boolean doNotTrack;

    public void setConsentStatus(Context context, int status) { consentStatus = status; }
    public Integer getConsentStatus() { return consentStatus; }
    public void setDoNotTrackStatus(Context context, boolean status) { doNotTrack = status; }
    public boolean isDoNotTrack() { return doNotTrack; }
}
