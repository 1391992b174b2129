// Stand-in for the Reklamup AdMob custom-event interstitial adapter, used as the key of its network extras.
package com.reklamup.ads.admob;

public class AdmobCustomEventInterstitial {
}
