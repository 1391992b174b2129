/*
 * Static helpers over an Android BLE ScanRecord. Most methods pass a record field straight
 * through. Two converters turn the service UUID list and the per-UUID service data into Gson JSON
 * for serialization. Both converters return null for null input rather than an empty JSON value.
 */
package com.garlano.mytunerlib.util;

import android.bluetooth.le.ScanRecord;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public abstract class BleScanRecordUtils {
    public static final Integer getTxPowerLevel(ScanRecord record) {
        return record.getTxPowerLevel();
    }

    public static final byte[] getBytes(ScanRecord record) {
        return record.getBytes();
    }

    public static final Map getServiceData(ScanRecord record) {
        return record.getServiceData();
    }

    public static final String getDeviceName(ScanRecord record) {
        return record.getDeviceName();
    }

    public static final List getServiceUuids(ScanRecord record) {
        return record.getServiceUuids();
    }

    public static final SparseArray getManufacturerSpecificData(ScanRecord record) {
        return record.getManufacturerSpecificData();
    }

    /**
     * Each UUID becomes its canonical string, in list order. An empty list yields an empty array.
     */
    public static final JsonArray toJsonArray(List<ParcelUuid> uuids) {
        if (uuids == null) {
            return null;
        }
        JsonArray jsonArray = new JsonArray();
        for (ParcelUuid parcelUuid : uuids) {
            jsonArray.add(parcelUuid.getUuid().toString());
        }
        return jsonArray;
    }

    /**
     * Builds one JSON key per UUID string, each holding that service's payload bytes as a number
     * array.
     */
    public static final JsonObject toJsonObject(Map<ParcelUuid, byte[]> serviceData) {
        if (serviceData == null) {
            return null;
        }
        JsonObject jsonObject = new JsonObject();
        for (Map.Entry<ParcelUuid, byte[]> entry : serviceData.entrySet()) {
            ParcelUuid key = entry.getKey();
            byte[] value = entry.getValue();
            String uuid = key.getUuid().toString();
            JsonArray jsonArray = new JsonArray();
            for (byte b : value) {
                // Java bytes are signed, so a payload byte 0xFF is stored as -1, not 255.
                jsonArray.add(Integer.valueOf(b));
            }
            jsonObject.add(uuid, jsonArray);
        }
        return jsonObject;
    }

    public static final Integer getAdvertiseFlags(ScanRecord record) {
        return record.getAdvertiseFlags();
    }

    // Solicitation UUIDs are only available from API 29 on.
    public static final List getServiceSolicitationUuids(ScanRecord record) {
        if (Build.VERSION.SDK_INT >= 29) {
            return record.getServiceSolicitationUuids();
        }
        // Callers must treat null as "not available" on older versions, the same value a record
        // without this data could give.
        return null;
    }
}
