package com.mibefen.sdk.engine.adformat;

/** Ad formats the SDK watches; the id is what stored records and configs carry. */
public enum AdFormat {
    BANNER(0),
    INTERSTITIAL(1),
    REWARDED(2),
    NATIVE(3),
    REWARDED_INTERSTITIAL(4),
    SPLASH_SCREEN(5);

    private final int id;

    AdFormat(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** Interstitial, rewarded, rewarded interstitial and splash take the whole screen. */
    public boolean isFullScreenFormat() {
        return this == INTERSTITIAL || this == REWARDED || this == REWARDED_INTERSTITIAL || this == SPLASH_SCREEN;
    }

    public static AdFormat valueFrom(int id) {
        for (AdFormat format : values()) {
            if (format.id == id) return format;
        }
        return null;
    }

    /** Splash screens are not watched. */
    public static boolean isSupported(AdFormat adFormat) {
        return adFormat != null && adFormat != SPLASH_SCREEN;
    }
}
