package com.mibefen.sdk.adapter;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.adformat.AdFormat;

/** A mediation's listener for the SDK's verdicts on its ads. */
public interface AdQualityListener {
    void onAdIncident(Object weakRefAd, AdFormat adFormat, String adUnitId, int adLogId, String adProviderName,
                      String incidentType, AdBlockReason[] adBlockReason, AdBlockReason[] adBlockDisplayReason, long adShowTime);

    void onAdIncidentOnDisplay(Object weakRefAd, AdFormat adFormat, String adUnitId, int adLogId, String adProviderName,
                               String incidentType, AdBlockReason[] adBlockReason, AdBlockReason[] adBlockDisplayReason, long adShowTime);

    void onAdNotVerified(Object weakRefAd, AdFormat adFormat, DirectMediationAdNotVerifyReason reason, int logId,
                         String providerName, long adShowTime);

    void onAdVerified(Object weakRefAd, AdFormat adFormat, int logId, String providerName, long adShowTime);
}
