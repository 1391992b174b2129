// Stand-in for the AdMob AppLovin mediation adapter class, used as the key of its network extras.
package com.google.ads.mediation.applovin;

public class AppLovinMediationAdapter {
}
