// Stand-in for Amazon APS's AdMob custom-event adapter class, used as the key of its network extras.
package com.amazon.admob_adapter;

public class APSAdMobCustomEvent {
}
