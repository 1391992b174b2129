package com.mibefen.sdk.adapter;

import android.view.View;

import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

import p.haeg.mediation.AdCache2;
import p.haeg.mediation.CachedAd;

/**
 * The SDK's state when a mediation integrates it directly (through a CustomMediationAdapter): the
 * ads that mediation handed over, by format.
 */
public class AdQualityAdapterManager {
    private final AdCache2<CachedAd> directMediationAdReferences = new AdCache2<>();
    private volatile boolean mediationIntegrated;

    public AdCache2<CachedAd> getDirectMediationAdReferences() {
        return directMediationAdReferences;
    }

    public boolean isMediationIntegrated() {
        return mediationIntegrated;
    }

    public void setMediationIntegrated(boolean mediationIntegrated) {
        this.mediationIntegrated = mediationIntegrated;
    }

    public void removeAd(AdFormat adFormat, Object ad) {
        directMediationAdReferences.removeAd(adFormat, ad);
    }

    public void removeBannerViews(List<? extends View> views) {
        directMediationAdReferences.removeViews((List<View>) views);
    }

    public void removeAllViews() {
        directMediationAdReferences.removeAll();
    }
}
