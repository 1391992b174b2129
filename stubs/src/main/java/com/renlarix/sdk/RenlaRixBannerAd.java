// Stand-in for the RenlaRix SDK's RenlaRixBannerAd: only the banner sizes its adapter maps to.
package com.renlarix.sdk;

public final class RenlaRixBannerAd {
    public enum AdSize {
        BANNER_320x50,
        BANNER_300x50,
        BANNER_300x250,
        BANNER_728x90
    }
}
