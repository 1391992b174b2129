/*
 * Turns a remote JSON string into a NearMePopupRemoteConfig by reading two integer fields and
 * mapping the location code onto a NearMeFlag. The parser holds no state, so the shared INSTANCE
 * serves every caller.
 */
package com.tordato.countryradios.remoteconfig.nearme;

import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;

public final class NearMePopupParser {
    public static final NearMePopupParser INSTANCE = new NearMePopupParser();

    public final NearMePopupRemoteConfig parse(String remoteData) throws JSONException {
        JSONObject jsonObject = new JSONObject(remoteData);
        // getInt throws JSONException when a key is missing or not numeric, so both fields are
        // required.
        int popupLocation = jsonObject.getInt("popup_location");
        int showAtSession = jsonObject.getInt("show_at_session");
        // A linear scan over the enum returns on the first flag whose value equals the code. A
        // code that matches no flag ends the loop and reaches the unchecked NoSuchElementException
        // below, which the signature does not declare.
        for (NearMeFlag nearMeFlag : NearMeFlag.values()) {
            if (nearMeFlag.getValue() == popupLocation) {
                return new NearMePopupRemoteConfig(nearMeFlag, showAtSession);
            }
        }
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }
}
