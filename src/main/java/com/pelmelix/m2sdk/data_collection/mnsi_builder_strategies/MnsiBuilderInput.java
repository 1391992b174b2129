package com.pelmelix.m2sdk.data_collection.mnsi_builder_strategies;

import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.pelmelix.m2sdk.business.models.NetworkInfoSnapshot;

import java.util.List;

/**
 * What the telephony callbacks reported for one subscription, with when each part arrived: the
 * input a cell strategy builds an MNSI record from.
 */
public class MnsiBuilderInput {
    public Integer simSlot;
    public Integer subscriber;
    public NetworkInfoSnapshot networkInfo;
    public List<CellInfo> cellInfos;
    public long cellInfoTimestamp;
    public ServiceState serviceState;
    public SignalStrength signalStrength;
    public long signalStrengthTimestamp;
    // A TelephonyDisplayInfo on API 30+
    public Object displayInfo;
    public CellLocation cellLocation;
    public long timestamp;
    public int simState = TelephonyManager.SIM_STATE_UNKNOWN;

    public Integer getSimSlot() {
        return simSlot;
    }

    public Integer getSubscriber() {
        return subscriber;
    }

    public NetworkInfoSnapshot getNetworkInfo() {
        return networkInfo;
    }

    public List<CellInfo> getCellInfos() {
        return cellInfos;
    }

    public ServiceState getServiceState() {
        return serviceState;
    }

    public SignalStrength getSignalStrength() {
        return signalStrength;
    }

    public CellLocation getCellLocation() {
        return cellLocation;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSimReady() {
        return simState == TelephonyManager.SIM_STATE_READY;
    }

    /** Only phones of a known type (GSM, CDMA, SIP) give network fields worth keeping. */
    public boolean isSupportedPhoneType(String phoneType) {
        return "GSM".equals(phoneType) || "CDMA".equals(phoneType) || "SIP".equals(phoneType);
    }
}
