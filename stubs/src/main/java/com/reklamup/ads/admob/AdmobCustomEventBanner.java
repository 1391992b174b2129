// Stand-in for the Reklamup AdMob custom-event banner adapter, used as the key of its network extras.
package com.reklamup.ads.admob;

public class AdmobCustomEventBanner {
}
