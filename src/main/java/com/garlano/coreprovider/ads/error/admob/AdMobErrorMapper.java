/*
 * Maps an AdMob load error's numeric code to the library's AdError2 categories.
 */
package com.garlano.coreprovider.ads.error.admob;

import com.garlano.coreprovider.ads.error.AdError2;
import com.google.android.gms.ads.LoadAdError;

public abstract class AdMobErrorMapper {

    public static final AdError2 toAdError(LoadAdError adError) {
        int code = adError.getCode();
        switch (code) {
            case 0: return AdError2.INTERNAL_ERROR;
            case 1: return AdError2.INVALID_REQUEST;
            case 2: return AdError2.NETWORK_ERROR;
            case 3: return AdError2.NO_FILL;
            // Any code other than 0 through 3 becomes UNKNOWN rather than throwing.
            default: return AdError2.UNKNOWN;
        }
    }
    
}
