package com.mibefen.sdk.engine.listeners;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

/** What the SDK tells the publisher about a blocked or reported ad. */
public class AdIncidentInfo {
    private final AdBlockReason[] blockReasons;
    private final AdBlockReason[] reportReasons;
    private final boolean shouldLoadAd;
    private final String userDefineApp;
    private final String userDefineDomain;
    private Object view;
    private AdFormat adFormat;
    private String unitId;
    private AdSdk adNetwork;
    private String creativeId;

    public AdIncidentInfo() {
        this(new AdBlockReason[0], new AdBlockReason[0], false, null, null);
    }

    public AdIncidentInfo(AdBlockReason[] blockReasons, AdBlockReason[] reportReasons, boolean shouldLoadAd,
                          String userDefineApp, String userDefineDomain) {
        this.blockReasons = blockReasons;
        this.reportReasons = reportReasons;
        this.shouldLoadAd = shouldLoadAd;
        this.userDefineApp = userDefineApp;
        this.userDefineDomain = userDefineDomain;
    }

    public AdBlockReason[] getBlockReasons() { return blockReasons; }
    public AdBlockReason[] getReportReasons() { return reportReasons; }
    public boolean getShouldLoadAd() { return shouldLoadAd; }
    public String getUserDefineApp() { return userDefineApp; }
    public String getUserDefineDomain() { return userDefineDomain; }
    public Object getView() { return view; }
    public void setView(Object view) { this.view = view; }
    public AdFormat getAdFormat() { return adFormat; }
    public void setAdFormat(AdFormat adFormat) { this.adFormat = adFormat; }
    public String getUnitId() { return unitId; }
    public void setUnitId(String unitId) { this.unitId = unitId; }
    public AdSdk getAdNetwork() { return adNetwork; }
    public void setAdNetwork(AdSdk adNetwork) { this.adNetwork = adNetwork; }
    public String getCreativeId() { return creativeId; }
    public void setCreativeId(String creativeId) { this.creativeId = creativeId; }
}
