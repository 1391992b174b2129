// Stand-in for the ad4game AdMob custom-event adapter class, used as the key of its network extras.
package com.ad4game.admobadapter;

public class AdmobCustomEventManager {
}
