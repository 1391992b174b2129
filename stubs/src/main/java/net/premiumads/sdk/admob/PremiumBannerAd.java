// Stand-in for the PremiumAds AdMob banner adapter, used as the key of its network extras.
package net.premiumads.sdk.admob;

public class PremiumBannerAd {
}
