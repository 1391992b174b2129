/*
 * Converts WifiRecord objects to and from JSONObject for the JsonCodec framework. toJson starts
 * from the shared fields written by JsonCodec.writeCommonFields, then adds version and
 * report-configuration keys in upper case and Wi-Fi scan keys in lower case. fromJson reads the
 * same keys back, rebuilds the shared part with readCommonFields and passes everything to the
 * WifiRecord constructor in positional order. Both directions turn JSONException into an unchecked
 * throw through sneakyThrow, so callers need no throws clause.
 */
package com.cyleren;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class WifiRecordJsonCodec extends JsonCodec {
    @NotNull
    @Override
    public final Object toJson(@NotNull Object o) {
        try {
            WifiRecord obj = (WifiRecord) o;
            JSONObject json = JsonCodec.writeCommonFields(obj);
            json.put("APP_VRS_CODE", obj.appVersionCode);
            json.put("DC_VRS_CODE", obj.dataCollectorVersionCode);
            json.put("DB_VRS_CODE", obj.dbVersionCode);
            json.put("ANDROID_VRS", obj.androidVersion);
            json.put("ANDROID_SDK", obj.androidSdk);
            json.put("CLIENT_VRS_CODE", obj.clientVersionCode);
            json.put("COHORT_ID", obj.cohortId);
            json.put("REPORT_CONFIG_REVISION", obj.reportConfigRevision);
            json.put("REPORT_CONFIG_ID", obj.reportConfigId);
            json.put("CONFIG_HASH", obj.configHash);
            // Nullable fields are written only when present, so a null leaves the key out; on
            // read, connection id and start time, channel width, standard and information elements
            // use the OrNull helpers.
            String connectionId = obj.connectionId;
            if (connectionId != null) {
                json.put("CONNECTION_ID", connectionId);
            }
            Long connectionStartTime = obj.connectionStartTime;
            if (connectionStartTime != null) {
                json.put("CONNECTION_START_TIME", connectionStartTime);
            }
            String bssid = obj.wifiBssid;
            if (bssid != null) {
                json.put("wifi_bssid", bssid);
            }
            String ssid = obj.wifiSsid;
            if (ssid != null) {
                json.put("wifi_ssid", ssid);
            }
            // Rssi and frequency are primitive ints, so they are always written, boxed via
            // Integer.valueOf.
            json.put("wifi_rssi", Integer.valueOf(obj.wifiRssi));
            json.put("wifi_frequency", Integer.valueOf(obj.wifiFrequency));
            String capabilities = obj.wifiCapabilities;
            if (capabilities != null) {
                json.put("wifi_capabilities", capabilities);
            }
            Integer channelWidth = obj.wifiChannelWidth;
            if (channelWidth != null) {
                json.put("wifi_channel_width", channelWidth);
            }
            Integer standard = obj.wifiStandard;
            if (standard != null) {
                json.put("wifi_standard", standard);
            }
            String informationElements = obj.wifiInformationElements;
            if (informationElements != null) {
                json.put("wifi_information_elements", informationElements);
            }
            ScanLocation scanLocation = obj.wifiScanLocation;
            // The scan location is stored as a JSON text inside a string value, not as a child
            // object, and is parsed back with ScanLocation.Companion.fromJsonString on read.
            String scanLocationJson = scanLocation != null ? scanLocation.toJsonString() : null;
            if (scanLocationJson != null) {
                json.put("wifi_scan_location", scanLocationJson);
            }
            return json;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @NotNull
    @Override
    public final Object fromJson(@NotNull Object o) {
        try {
            JSONObject json = (JSONObject) o;
            JsonCodec.CommonFields base = JsonCodec.readCommonFields(json);
            // Bssid, ssid, rssi, frequency and capabilities are required on read: getString and
            // getInt throw JSONException for a missing key, which sneakyThrow passes on unchecked.
            String bssid = json.getString("wifi_bssid");
            String ssid = json.getString("wifi_ssid");
            int rssi = json.getInt("wifi_rssi");
            int frequency = json.getInt("wifi_frequency");
            String capabilities = json.getString("wifi_capabilities");
            Integer channelWidth = JsonUtils.getIntegerOrNull(json, "wifi_channel_width");
            Integer standard = JsonUtils.getIntegerOrNull(json, "wifi_standard");
            String informationElements = JsonUtils.getStringOrNull(json, "wifi_information_elements");
            ScanLocation scanLocation = ScanLocation.Companion.fromJsonString(JsonUtils.getStringOrNull(json, "wifi_scan_location"));
            // Argument order must match the WifiRecord constructor exactly: common fields, then
            // version and config values, then the connection pair, then the Wi-Fi values; swapping
            // two same-typed values such as REPORT_CONFIG_REVISION and REPORT_CONFIG_ID would
            // still compile but mix the data.
            return new WifiRecord(base.id, base.taskId, base.taskName, base.jobType, base.endpoint, base.timestamp, json.getString("APP_VRS_CODE"), json.getString("DC_VRS_CODE"), json.getInt("DB_VRS_CODE"), json.getString("ANDROID_VRS"), json.getInt("ANDROID_SDK"), json.getLong("CLIENT_VRS_CODE"), json.getString("COHORT_ID"), json.getInt("REPORT_CONFIG_REVISION"), json.getInt("REPORT_CONFIG_ID"), json.getString("CONFIG_HASH"), JsonUtils.getStringOrNull(json, "CONNECTION_ID"), JsonUtils.getLongOrNull(json, "CONNECTION_START_TIME"), bssid, ssid, rssi, frequency, capabilities, channelWidth, standard, informationElements, scanLocation);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is not checked at run time, so the original exception
        // is thrown unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e) so the compiler sees the path end.
        throw (T) thrown;
    }
}
