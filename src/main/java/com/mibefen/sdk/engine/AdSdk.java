package com.mibefen.sdk.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The ad networks and mediation platforms the SDK knows. The id is what remote configs and
 * stored records carry; lowerCaseName keys the per-network config objects.
 */
public enum AdSdk {
    NONE(-1, "None"),
    ADMOB(1, "AdMob"),
    GAM(2, "GAM"),
    MAX(3, "Max"),
    APPLOVIN(4, "AppLovin"),
    IRONSOURCE(5, "IronSource"),
    LEVELPLAY(6, "LevelPlay"),
    UNITY(7, "Unity"),
    VUNGLE(8, "Vungle"),
    MOLOCO(9, "Moloco"),
    BID_MACHINE(10, "BidMachine"),
    BIGO_ADS(11, "BigoAds"),
    MYTARGET(12, "MyTarget"),
    YANDEX(13, "Yandex"),
    PREBID(14, "Prebid"),
    OPEN_WRAP_DFP(15, "OpenWrapDfp"),
    PANGLE(16, "Pangle"),
    MINTEGRAL(17, "Mintegral"),
    FACEBOOK(18, "Facebook"),
    INMOBI(19, "InMobi"),
    CHARTBOOST(20, "Chartboost"),
    AMAZON(21, "Amazon"),
    NIMBUS(22, "Nimbus"),
    FYBER(23, "Fyber"),
    ADCOLONY(24, "AdColony"),
    ADMOST(25, "AdMost"),
    GRAVITE(26, "Gravite"),
    MESON(27, "Meson"),
    APPODEAL(28, "Appodeal");

    private final int id;
    private final String displayName;

    AdSdk(int id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public int getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLowerCaseName() {
        return displayName.toLowerCase(Locale.ROOT);
    }

    /** Matches the display name or the constant name, ignoring case; NONE when nothing matches. */
    public static AdSdk valueFrom(String name) {
        if (name != null) {
            for (AdSdk sdk : values()) {
                if (sdk.displayName.equalsIgnoreCase(name) || sdk.name().equalsIgnoreCase(name)) {
                    return sdk;
                }
            }
        }
        return NONE;
    }

    public static AdSdk valueFrom(Integer id) {
        if (id != null) {
            for (AdSdk sdk : values()) {
                if (sdk.id == id) return sdk;
            }
        }
        return NONE;
    }

    /** Unknown ids are left out. */
    public static AdSdk[] valueFrom(int[] ids) {
        List<AdSdk> out = new ArrayList<>();
        for (int id : ids) {
            AdSdk sdk = valueFrom(Integer.valueOf(id));
            if (sdk != NONE) out.add(sdk);
        }
        return out.toArray(new AdSdk[0]);
    }
}
