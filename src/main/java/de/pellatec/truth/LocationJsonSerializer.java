/*
 * Turns a LocationPayload into a flat Gson JsonObject with seven snake_case properties. Coarse
 * latitude and longitude are written as numbers, VPN and connection status as integers, and postal
 * code, country and app as strings.
 */
package de.pellatec.truth;

import com.google.gson.JsonObject;

public abstract class LocationJsonSerializer {
    public static final JsonObject toJsonObject(LocationPayload payload) {
        JsonObject object = new JsonObject();
        object.addProperty("latitude_coarse", Double.valueOf(payload.getLatitudeCoarse()));
        object.addProperty("longitude_coarse", Double.valueOf(payload.getLongitudeCoarse()));
        object.addProperty("vpn_status", Integer.valueOf(payload.getVpnStatus()));
        object.addProperty("connection_status", Integer.valueOf(payload.getConnectionStatus()));
        // Gson stores a null string as JSON null, so the key is written even when the value is
        // missing.
        object.addProperty("postal_code", payload.getPostalCode());
        object.addProperty("country", payload.getCountry());
        object.addProperty("app", payload.getApp());
        return object;
    }
}
