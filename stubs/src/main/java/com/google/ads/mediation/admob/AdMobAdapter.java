// Stand-in for the Google Mobile Ads AdMob adapter class, used as the key of AdMob's network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
