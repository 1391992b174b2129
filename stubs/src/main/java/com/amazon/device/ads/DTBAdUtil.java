// Stand-in for Amazon APS's DTBAdUtil: builds the AdMob extras bundle that names an APS slot.
package com.amazon.device.ads;

import android.os.Bundle;

public final class DTBAdUtil {
    private DTBAdUtil() {}

    public static Bundle createAdMobBannerRequestBundle(String slotGroupName) {
        Bundle bundle = new Bundle();
        bundle.putString("amazon_custom_event_slot_group", slotGroupName);
        return bundle;
    }

    public static Bundle createAdMobInterstitialRequestBundle(String slotUUID) {
        Bundle bundle = new Bundle();
        bundle.putString("amazon_custom_event_slot_uuid", slotUUID);
        return bundle;
    }
}
