package com.garlano.coreprovider.ads.banners.factory;

import com.garlano.coreprovider.ads.banners.BannerAd2;
import com.garlano.coreprovider.ads.domain.BannerAdsConfiguration;

import java.util.List;

public interface BannerAdFactory {
    BannerAd2 createBannerAd(String id);

    /**
     * The network configurations and the network order (nicknames) arrive as separate Lists.
     */
    void updateNetworks(List<BannerAdsConfiguration> networks, List<String> networkIds);

    List<String> getNetworks();
}
