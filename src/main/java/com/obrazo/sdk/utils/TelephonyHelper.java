package com.obrazo.sdk.utils;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class TelephonyHelper {
    private static final TelephonyHelper INSTANCE = new TelephonyHelper();

    public static TelephonyHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The cells the modem reports now; empty without the location permission or a telephony
     * service.
     */
    public List<CellInfo> getCellInfos(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            List<CellInfo> cells = telephonyManager == null ? null : telephonyManager.getAllCellInfo();
            return cells == null ? new ArrayList<>() : cells;
        } catch (SecurityException e) {
            TimberUtils.logErrorWithMessage(e, "TelephonyHelper | no permission for cell info");
            return new ArrayList<>();
        }
    }
}
