// Stand-in for the Vungle (Liftoff) SDK's entry class VungleAds (its presence marks the SDK as carried).
package com.vungle.ads;

public final class VungleAds {
    private VungleAds() {}
}
