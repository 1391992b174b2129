/*
 * Declares the ad setup contract: initialize, pause and resume lifecycle calls, an enabled flag,
 * an untyped list of ad spaces, and accessors for banner, top, bottom, interstitial, app-open and
 * native ad factories.
 */
package com.garlano.ituner.ad.usecase;

import com.garlano.coreprovider.ads.appopen.factory.BaseAppOpenFactory;
import com.garlano.coreprovider.ads.banners.factory.BannerAdFactory;
import com.garlano.coreprovider.ads.interstitials.factory.InterstitialAdFactory;
import com.garlano.coreprovider.ads.natives.factory.BaseNativeAdFactory;

import java.util.List;

public interface AdsConfigUseCase {

    void initialize();
    void pause();

    void resume();

    BannerAdFactory getBannerFactory();

    InterstitialAdFactory getInterstitialFactory();

    boolean isAdsEnabled();

    List getAdSpaces();

    BaseAppOpenFactory getAppOpenFactory();

    BaseNativeAdFactory getNativeAdFactory();

    BannerAdFactory getBottomBannerFactory();

    BannerAdFactory getTopBannerFactory();
}
