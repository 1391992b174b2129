/*
 * Builds and caches ad adapter objects for each network and format from JSON settings held in a
 * shared store, and answers whether a network and format may be used. A single instance is created
 * through getInstance. It loads the "native_ad_support", "ad_supported", "adapters" and "spl"
 * entries, hands the first two to AdapterRegistry, then prepares the stats and pattern helpers.
 * refresh repeats the same sequence under LOCK after emptying the caches. getAdapter and
 * getFormatAdapter look in two nested maps and fall back to the create methods, which pick a class
 * with switch statements and store the result; resolveAdSdk maps a mediated adapter name back to a
 * network constant.
 */
package p.haeg.mediation;

import static com.mibefen.sdk.engine.AdSdk.*;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.adapter.AdapterMismatchListener;
import com.mibefen.sdk.configuration.model.AdapterStatus;
import com.mibefen.sdk.configuration.model.adapter.RefAdapterConfigDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigManager {

    /**
     * Shared parser, used only to turn each element of the "adapters" array into a
     * RefAdapterConfigDetails.
     */
    public final Gson gson = new GsonBuilder().create();

    /**
     * Set once by getInstance; it holds whichever instance the first call built, whatever process
     * flag later callers pass.
     */
    public static AdConfigManager instance;
    public StatsManager stateHolder;
    public SplManager splConfig;

    /**
     * Two-level cache from network to format to the object built by createAdapter. An inner map
     * may be a null placeholder until the first adapter for that network is stored, and stored
     * values may themselves be null.
     */
    public final Map<AdSdk, Map<AdFormat, Object>> adapterInstances = new HashMap<>();
    /**
     * Same two-level layout as adapterInstances, but filled by createFormatAdapter, which picks a
     * handler by format alone and gives it the network's format config.
     */
    public final Map<AdSdk, Map<AdFormat, FormatHandler>> formatAdapters = new HashMap<>();
    /**
     * Adapter-name lookup tables keyed by format. loadAdapterConfigs adds to this map and nothing
     * here clears it, so a format keeps its last loaded entry across refreshes.
     */
    public final Map<AdFormat, RefAdapterConfigDetails> adapterConfigs = new HashMap<>();

    /**
     * Boolean switches for each network, keyed by the network's lower-case name; a missing key
     * reads as disabled in isAdSdkEnabled.
     */
    public JSONObject adSupported;
    /**
     * Keyed by the same lower-case names; isAdFormatSupported only asks whether a JSON array
     * exists under the key, not what it holds.
     */
    public JSONObject nativeAdSupport;
    /**
     * Starts true, so the constructor's initAdapters call receives true; after that it holds the
     * last updateNativeAdsDisabled result.
     */
    public boolean nativeAdsDisabled = true;

    /**
     * Guards the one-time creation in getInstance and the whole reload in refresh; the other
     * methods here run without it.
     */
    public static final Object LOCK = new Object();

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test keeps two threads that both saw null from each building one. The flag matters
     * only for the call that actually constructs the instance.
     */
    public static AdConfigManager getInstance(boolean isMainProcess) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AdConfigManager(isMainProcess);
                }
            }
        }
        return instance;
    }

    /**
     * Defaults to the main-process path, which is also how isAdFormatSupported reaches
     * hasAdapterConfigs on the existing instance.
     */
    public static AdConfigManager getInstance() {
        return getInstance(true);
    }

    /**
     * When the flag is false nothing is loaded, so adSupported, nativeAdSupport, stateHolder and
     * splConfig stay null until refresh runs. Both JSON objects must be loaded before initAdapters
     * hands them to the registry. updateNativeAdsDisabled runs after initAdapters, so initAdapters
     * sees the field's starting value of true.
     */
    public AdConfigManager(boolean isMainProcess) {
        if (isMainProcess) {
            loadNativeAdSupport();
            loadAdSupported();
            loadAdapterConfigs();
            initAdapters(nativeAdsDisabled, null);
            updateNativeAdsDisabled();
            initState();
            loadSplConfig();
        }
    }

    /**
     * Creates the StatsManager on first use and reuses it afterwards, calling init again on every
     * construction or refresh.
     */
    public final void initState() {
        if(stateHolder == null) {
            stateHolder = new StatsManager();
        }
        stateHolder.init();
    }

    /**
     * Any failure reading the store leaves an empty object instead of null, so later optJSONArray
     * calls get null rather than throwing; the error is only logged.
     */
    public final void loadNativeAdSupport() {
        try {
            nativeAdSupport = SdkServices.INSTANCE.getStoreHolder().getJsonObject("native_ad_support");
        } catch (Exception e) {
            nativeAdSupport = new JSONObject();
            ErrorLogger.logException(e);
        }
    }

    /**
     * Same fallback as loadNativeAdSupport: on failure the object is empty, so every network reads
     * as disabled and initAdapters skips applyConfig.
     */
    public final void loadAdSupported() {
        try {
            adSupported = SdkServices.INSTANCE.getStoreHolder().getJsonObject("ad_supported");
        } catch (Exception e) {
            adSupported = new JSONObject();
            ErrorLogger.logException(e);
        }
    }

    /**
     * Only JSONException is caught; when a later element fails, the entries already added are
     * kept.
     */
    public final void loadAdapterConfigs() {
        try {
            JSONArray jsonArray = SdkServices.INSTANCE.getStoreHolder().getJsonArray("adapters");
            for (int i = 0; i < jsonArray.length(); i++) {
                RefAdapterConfigDetails adapterConfig =
                        gson.fromJson(jsonArray.get(i).toString(), RefAdapterConfigDetails.class);
                // Keyed by the format the element declares, so when two elements share a format
                // only the later one is kept.
                adapterConfigs.put(adapterConfig.getAdFormat(), adapterConfig);
            }
        } catch (JSONException e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Reuses one SplManager and pushes the current "spl" array into it on each construction or
     * refresh; no exception is caught here.
     */
    public final void loadSplConfig() {
        if(splConfig == null) {
            splConfig = new SplManager();
        }
        JSONArray spl = SdkServices.INSTANCE.getStoreHolder().getJsonArray("spl");
        splConfig.update(spl);
    }

    /**
     * Delegates to AdapterRegistry; isAdFormatSupported uses the result only in its report text.
     */
    @NonNull
    public String getAdapterVersion(AdSdk sdk) {
        return AdapterRegistry.INSTANCE.getAdapterVersion(sdk);
    }

    /**
     * Returns false before loading, and for any network whose lower-case name is absent or not
     * true in the "ad_supported" object.
     */
    public boolean isAdSdkEnabled(AdSdk sdk) {
        if (adSupported == null) return false;
        return adSupported.optBoolean(sdk.getLowerCaseName(), false);
    }

    /**
     * Three gates, in order: the network flag, the presence of a native-support array for the
     * network, and a COMPLETE status from AdapterRegistry. Only a failure of the last gate is sent
     * to UanReporter and logged with an AdPayload. The first gate logs only in debug mode, and the
     * second returns false without logging.
     */
    public boolean isAdFormatSupported(AdSdk sdk, AdFormat adFormat) {
        if (!isAdSdkEnabled(sdk)) {
            if (MibeFenManager.INSTANCE.isDebugMode()) {
                ErrorLogger.log("Ad Network[" + sdk.getDisplayName() + "+ Ad Format[" + adFormat + "] is disabled!");
            }
            return false;
        }
        // The array's contents are not examined, so an empty array still passes this check.
        if (nativeAdSupport.optJSONArray(sdk.getLowerCaseName()) == null) {
            return false;
        }
        String adapterVersion = getAdapterVersion(sdk);
        // The version is fetched before this test so it can go into the report when the status is
        // anything other than COMPLETE.
        if (AdapterRegistry.INSTANCE.getAdapterStatus(sdk) != AdapterStatus.COMPLETE) {
            UanReporter.report(sdk, adFormat);
            AdPayload adPayload = new AdPayload("", sdk);
            adPayload.setAdFormat(adFormat);
            ErrorLogger.log(
                    AnrSource.AD_NETWORK_NOT_SUPPORTED,
                    "Do not support Ad Network: " + sdk.getDisplayName() +
                            "\nWith Version: " + adapterVersion +
                            "\nOn AH Version: 2.28.0" +
                            "\nAd Format: " + adFormat +
                            "\nIs Fresh Install: " + MibeFenManager.INSTANCE.isAdsBlocked() +
                            "\nIs Initialization Done: " + MibeFenManager.INSTANCE.getInitialized() +
                            "\nAdapter Loaded? " + getInstance().hasAdapterConfigs(),
                    adPayload
            );
            if (MibeFenManager.INSTANCE.isDebugMode()) {
                ErrorLogger.log("Version of Ad Network[" + sdk.getDisplayName() + "] with Ad Format["
                        + adFormat + "] is not supported!");
            }
            return false;
        }
        return true;
    }

    /**
     * Lazy lookup: a hit returns the cached handler, and a miss builds one through
     * createFormatAdapter, which also stores it. Because containsKey is used, a cached null is
     * returned as it is and not rebuilt.
     */
    public FormatHandler getFormatAdapter(AdSdk sdk, AdFormat format) {
        if (!formatAdapters.containsKey(sdk)) {
            // Puts a null placeholder for an unseen network; createFormatAdapter replaces it with
            // a real map.
            formatAdapters.put(sdk, null);
        }
        if (formatAdapters.get(sdk) == null || !formatAdapters.get(sdk).containsKey(format)) {
            return createFormatAdapter(sdk, format);
        } else {
            return formatAdapters.get(sdk).get(format);
        }
    }

    /**
     * Same lazy pattern as getFormatAdapter, over adapterInstances. Unlike the format handlers, a
     * null from a default branch of createAdapter is not stored, so that combination is tried
     * again on each call.
     */
    public Object getAdapter(AdSdk sdk, AdFormat format) {
            if (!adapterInstances.containsKey(sdk)) {
                adapterInstances.put(sdk, null);
            }
            if (adapterInstances.get(sdk) == null || !adapterInstances.get(sdk).containsKey(format)) {
                return createAdapter(sdk, format);
            } else {
                return adapterInstances.get(sdk).get(format);
            }
    }

    /**
     * Delegates to the SplManager filled by loadSplConfig; the returned pattern may be null.
     */
    @Nullable
    public Pattern getSplPattern() {
        return splConfig.getPattern();
    }

    /**
     * Emptying both caches first makes the next getAdapter or getFormatAdapter call build new
     * objects from the reloaded config. The remaining steps follow the constructor's order;
     * adapterConfigs is not cleared, only overwritten per format.
     */
    public void refresh(@Nullable Runnable onInitComplete) {
        synchronized (LOCK) {
            adapterInstances.clear();
            formatAdapters.clear();
            loadNativeAdSupport();
            loadAdSupported();
            loadAdapterConfigs();
            // The flag passed here is the value from the previous load, because
            // updateNativeAdsDisabled recomputes it only on the next line.
            initAdapters(nativeAdsDisabled, onInitComplete);
            updateNativeAdsDisabled();
            initState();
            loadSplConfig();
        }
    }

    /**
     * The registry is updated only when "ad_supported" has at least one key. The callback is
     * posted either way, so a caller of refresh is notified even when nothing was applied.
     */
    public final void initAdapters(boolean useExistingModels, @Nullable Runnable onInitComplete) {
        if (adSupported != null && adSupported.length() > 0) {
            AdapterRegistry.INSTANCE.applyConfig(nativeAdSupport, adSupported, useExistingModels);
        }
        if (onInitComplete != null) {
            // The callback is handed to the Scheduler, wrapped in an ActionCallback, instead of
            // being invoked here.
            Scheduler.getInstance().post(new ActionCallback(onInitComplete::run));
        }
    }

    /**
     * Passes the listener straight to AdapterRegistry; this class keeps no reference to it.
     */
    public void setMismatchListener(@NonNull AdapterMismatchListener adapterMismatchListener) {
        AdapterRegistry.INSTANCE.setMismatchListener(adapterMismatchListener);
    }

    /**
     * Maps the adapter name reported for a mediated native ad to a network constant, using the
     * lookup table for the format. A null or empty name, or a format with no loaded table, gives
     * NONE.
     */
    public AdSdk resolveAdSdk(AdSdk baseSdk, @Nullable String nativeMediatedNetwork, @NonNull AdFormat adFormat) {
        if (TextUtils.isEmpty(nativeMediatedNetwork)) {
            return NONE;
        } else {
            if (!adapterConfigs.containsKey(adFormat)) {
                return NONE;
            }
            // Whatever getAdSdkByAdapterName returns is passed on unchanged, except for the
            // pairing below.
            AdSdk resultSdk = adapterConfigs.get(adFormat).getAdSdkByAdapterName(nativeMediatedNetwork);
            // AdMob and GAM share adapters, so the caller's own SDK wins between the two
            if (baseSdk == ADMOB && resultSdk == GAM || baseSdk == GAM && resultSdk == ADMOB) {
                // Because && binds tighter than ||, the test covers exactly the two cross pairs.
                // For example, base GAM with a lookup result of ADMOB returns GAM, while base GAM
                // with any other result returns that result.
                resultSdk = baseSdk;
            }
            return resultSdk;
        }
    }

    /**
     * Converts days to milliseconds; for example, 7 days gives 3600 * 24 * 7 * 1000 = 604,800,000.
     * The long literal applies only to the last multiplication.
     */
    public long getExpiryMillis() {
        return 3600 * 24 * SdkServices.INSTANCE.getTimeLimitStore().getExpiryDays() * 1000L;
    }

    /**
     * True once loadAdapterConfigs has stored at least one format; this value appears in the
     * unsupported-network log.
     */
    public boolean hasAdapterConfigs() {
        return adapterConfigs.size() > 0;
    }

    /**
     * Converts hours to milliseconds; for example, 6 hours gives 3600 * 6 * 1000 = 21,600,000.
     */
    public long getRefreshIntervalMillis() {
        return 3600 * SdkServices.INSTANCE.getTimeLimitStore().getRefreshIntervalHours() * 1000L;
    }

    /**
     * Passes 5 as the fallback for the "dp_max_stats" entry.
     */
    public int getMaxStats() {
        return SdkServices.INSTANCE.getStoreHolder().getInt("dp_max_stats", 5);
    }

    /**
     * Null in an instance built with a false process flag until refresh calls initState.
     */
    public StatsManager getState() {
        return stateHolder;
    }

    /**
     * Picks the handler by format only; the network decides only which format config the handler
     * receives. REWARDED and REWARDED_INTERSTITIAL share one class. Any format not listed leaves
     * null, which is still cached, so getFormatAdapter will not call here again for that pair.
     */
    @Nullable
    public final FormatHandler createFormatAdapter(AdSdk sdk, AdFormat format) {
        FormatHandler adapter = null;
        switch (format) {
            case BANNER:
                adapter = new BannerHandler(getSdkConfig(sdk));
                break;
            case INTERSTITIAL:
                adapter = new InterstitialHandler(getSdkConfig(sdk));
                break;
            case REWARDED_INTERSTITIAL:
            case REWARDED:
                adapter = new RewardedHandler(getSdkConfig(sdk));
                break;
            case NATIVE:
                adapter = new NativeHandler(getSdkConfig(sdk));
                break;
        }
        // The inner map may be absent or hold the null placeholder put by getFormatAdapter; both
        // cases get a fresh inner map.
        if(formatAdapters.get(sdk) == null) {
            formatAdapters.put(sdk, new HashMap<>());
        }
        formatAdapters.get(sdk).put(format, adapter);
        return adapter;
    }

    /**
     * Asks the config service for format-level config, while getAdSdkConfig asks it for the
     * network's adapter config.
     */
    public final JSONObject getSdkConfig(AdSdk sdk) {
        return SdkServices.INSTANCE.getConfigService().getFormatConfig(sdk);
    }

    /**
     * Nested switch on network, then format; each branch passes the network's adapter config to a
     * class for that network. Unlisted networks and unlisted formats return null at once and skip
     * the cache; only combinations that reach the end are stored.
     */
    @Nullable
    public final Object createAdapter(AdSdk sdk, AdFormat format) {
        Object adapter = null;
        switch (sdk) {
            case ADCOLONY:
                switch (format) {
                    case BANNER:
                        adapter = new AdColonyBannerAdapter(getAdSdkConfig(ADCOLONY));
                        break;
                    case INTERSTITIAL:
                        adapter = new AdColonyInterstitialAdapter(getAdSdkConfig(ADCOLONY));
                        break;
                    case REWARDED:
                        adapter = new AdColonyRewardedConfig(getAdSdkConfig(ADCOLONY));
                        break;
                    default:
                        return null;
                }
                break;
            case ADMOB:
                switch (format) {
                    case BANNER:
                        adapter = new AdMobBannerConfig(getAdSdkConfig(ADMOB));
                        break;
                    case INTERSTITIAL:
                        adapter = new AdMobConfig(getAdSdkConfig(ADMOB));
                        break;
                    case REWARDED:
                        adapter = new AdMobRewardedAdapter(getAdSdkConfig(ADMOB));
                        break;
                    case REWARDED_INTERSTITIAL:
                        // Among the format switches, REWARDED_INTERSTITIAL appears only in the
                        // ADMOB and GAM branches; the other switching networks reach their default
                        // and return null.
                        adapter = new RewardedAdWrapper(getAdSdkConfig(ADMOB));
                        break;
                    case NATIVE:
                        adapter = new AdMobNativeAdapter(getAdSdkConfig(ADMOB));
                        break;
                    default:
                        return null;
                }
                break;
            case GAM:
                switch (format) {
                    case BANNER:
                        adapter = new BannerAdHolder(getAdSdkConfig(GAM));
                        break;
                    case INTERSTITIAL:
                        adapter = new GamInterstitialAdapter(getAdSdkConfig(GAM));
                        break;
                    case REWARDED:
                        adapter = new GamRewardedAdapter(getAdSdkConfig(GAM));
                        break;
                    case REWARDED_INTERSTITIAL:
                        adapter = new GamRewardedAd(getAdSdkConfig(GAM));
                        break;
                    case NATIVE:
                        adapter = new AdNetworkConfig3(getAdSdkConfig(GAM));
                        break;
                    default:
                        return null;
                }
                break;
            case UNITY:
                switch (format) {
                    case BANNER:
                        adapter = new UnityBannerAdapter(getAdSdkConfig(UNITY));
                        break;
                    case INTERSTITIAL:
                        adapter = new MediatorAd(getAdSdkConfig(UNITY));
                        break;
                    case REWARDED:
                        adapter = new UnityRewardedAdapter(getAdSdkConfig(UNITY));
                        break;
                    default:
                        return null;
                }
                break;
            case VUNGLE:
                switch (format) {
                    case BANNER:
                        adapter = new VungleBannerAdapter(getAdSdkConfig(VUNGLE));
                        break;
                    case INTERSTITIAL:
                        adapter = new VungleInterstitialConfig(getAdSdkConfig(VUNGLE));
                        break;
                    case REWARDED:
                        adapter = new VungleRewardedConfig(getAdSdkConfig(VUNGLE));
                        break;
                    case NATIVE:
                        adapter = new VungleNativeAdapter(getAdSdkConfig(VUNGLE));
                        break;
                    default:
                        return null;
                }
                break;
            case AMAZON:
                switch (format) {
                    case BANNER:
                        adapter = new BannerFactory(getAdSdkConfig(AMAZON));
                        break;
                    default:
                        return null;
                }
                break;
            case IRONSOURCE:
                switch (format) {
                    case BANNER:
                        adapter = new IronSourceBannerAdapter(getAdSdkConfig(IRONSOURCE));
                        break;
                    case INTERSTITIAL:
                        adapter = new IronSourceInterstitialAdapter(getAdSdkConfig(IRONSOURCE));
                        break;
                    case REWARDED:
                        adapter = new RewardedConfig(getAdSdkConfig(IRONSOURCE));
                        break;
                    default:
                        return null;
                }
                break;
            case BID_MACHINE:
                switch (format) {
                    case INTERSTITIAL:
                        // The lower-case format name is passed as the second argument,
                        // "interstitial" here. The REWARDED branch passes the literal "rewarded",
                        // which equals REWARDED's lower-case name.
                        adapter = new DynamicPollerConfig(getAdSdkConfig(BID_MACHINE),
                                format.name().toLowerCase());
                        break;
                    case BANNER:
                    case NATIVE:
                        adapter = new AdNetworkConfig6(getAdSdkConfig(BID_MACHINE),
                                format.name().toLowerCase());
                        break;
                    case REWARDED:
                        adapter = new DynamicPollerConfig(getAdSdkConfig(BID_MACHINE), "rewarded");
                        break;
                    default:
                        return null;
                }
                break;
            case MOLOCO:
                switch (format) {
                    case INTERSTITIAL:
                        adapter = new MolocoInterstitialConfig(getAdSdkConfig(MOLOCO));
                        break;
                    case REWARDED:
                        adapter = new MolocoAdHolder(getAdSdkConfig(MOLOCO));
                        break;
                    default:
                        return null;
                }
                break;
            // Both constants build the same classes from the APPLOVIN adapter config. The result
            // is cached under whichever constant was requested, so each one gets its own instance.
            case APPLOVIN:
            case MAX:
                switch (format) {
                    case BANNER:
                        adapter = new AppLovinBannerConfig(getAdSdkConfig(APPLOVIN));
                        break;
                    case INTERSTITIAL:
                        adapter = new AppLovinInterstitialAdapter(getAdSdkConfig(APPLOVIN));
                        break;
                    case REWARDED:
                        adapter = new AppLovinRewardedAdapter(getAdSdkConfig(APPLOVIN));
                        break;
                    case NATIVE:
                        adapter = new NativeJsonParams(getAdSdkConfig(APPLOVIN));
                        break;
                    default:
                        return null;
                }
                break;
            case PANGLE:
                switch (format) {
                    case BANNER:
                        adapter = new AdNetworkConfig2(getAdSdkConfig(PANGLE));
                        break;
                    case INTERSTITIAL:
                        adapter = new PangleInterstitialConfig(getAdSdkConfig(PANGLE));
                        break;
                    case REWARDED:
                        adapter = new RewardedAdConfig(getAdSdkConfig(PANGLE));
                        break;
                    case NATIVE:
                        adapter = new NativeAdConfig2(getAdSdkConfig(PANGLE));
                        break;
                    default:
                        return null;
                }
                break;
            case PREBID:
                switch (format) {
                    case BANNER:
                        adapter = new PrebidConfig(getAdSdkConfig(PREBID));
                        break;
                    case INTERSTITIAL:
                        adapter = new PrebidInterstitialConfig(getAdSdkConfig(PREBID));
                        break;
                    case REWARDED:
                        adapter = new PrebidConfig2(getAdSdkConfig(PREBID));
                        break;
                    case NATIVE:
                        adapter = new PrebidNativeAdapter(getAdSdkConfig(PREBID));
                        break;
                    default:
                        return null;
                }
                break;
            case FACEBOOK:
                switch (format) {
                    case BANNER:
                        adapter = new BannerAdHandler(getAdSdkConfig(FACEBOOK));
                        break;
                    case INTERSTITIAL:
                        adapter = new InterstitialConfig2(getAdSdkConfig(FACEBOOK));
                        break;
                    case REWARDED:
                        adapter = new FacebookRewardedAdapter(getAdSdkConfig(FACEBOOK));
                        break;
                    case NATIVE:
                        adapter = new FacebookNativeAdapter(getAdSdkConfig(FACEBOOK));
                        break;
                    default:
                        return null;
                }
                break;
            case INMOBI:
                switch (format) {
                    case BANNER:
                        adapter = new AdapterConfig(getAdSdkConfig(INMOBI));
                        break;
                    case INTERSTITIAL:
                        adapter = new AdLoaderCallback(getAdSdkConfig(INMOBI));
                        break;
                    case REWARDED:
                        adapter = new InMobiRewardedAdapter(getAdSdkConfig(INMOBI));
                        break;
                    case NATIVE:
                        adapter = new InMobiNativeAd(getAdSdkConfig(INMOBI));
                        break;
                    default:
                        return null;
                }
                break;
            case MYTARGET:
                switch (format) {
                    case BANNER:
                        adapter = new MyTargetBannerAdapter(getAdSdkConfig(MYTARGET));
                        break;
                    case INTERSTITIAL:
                        adapter = new InterstitialConfig3(getAdSdkConfig(MYTARGET));
                        break;
                    case REWARDED:
                        adapter = new MyTargetRewardedAdHolder(getAdSdkConfig(MYTARGET));
                        break;
                    case NATIVE:
                        adapter = new NativeAdapterConfig(getAdSdkConfig(MYTARGET));
                        break;
                    default:
                        return null;
                }
                break;
            case BIGO_ADS:
                switch (format) {
                    case BANNER:
                        adapter = new BannerAdConfig(getAdSdkConfig(BIGO_ADS));
                        break;
                    case INTERSTITIAL:
                        adapter = new InterstitialAdLoader(getAdSdkConfig(BIGO_ADS));
                        break;
                    case REWARDED:
                        adapter = new BigoRewardedAdapter(getAdSdkConfig(BIGO_ADS));
                        break;
                    case NATIVE:
                        adapter = new NativeAdConfig(getAdSdkConfig(BIGO_ADS));
                        break;
                    default:
                        return null;
                }
                break;
            case OPEN_WRAP_DFP:
                switch (format) {
                    case BANNER:
                    case INTERSTITIAL:
                    case REWARDED:
                        // All three formats share one class, told apart by the lower-case format
                        // name: "banner", "interstitial" or "rewarded".
                        adapter = new AdConfigHolder(getAdSdkConfig(OPEN_WRAP_DFP),
                                format.name().toLowerCase());
                        break;
                    default:
                        return null;
                }
                break;
            case YANDEX:
                switch (format) {
                    case BANNER:
                        adapter = new YandexAdData(getAdSdkConfig(YANDEX));
                        break;
                    case INTERSTITIAL:
                        adapter = new InterstitialAdNetworkConfig(getAdSdkConfig(YANDEX));
                        break;
                    case REWARDED:
                        adapter = new YandexRewardedCache(getAdSdkConfig(YANDEX));
                        break;
                    default:
                        return null;
                }
                break;
            case FYBER:
                switch (format) {
                    case BANNER:
                        adapter = new FyberBannerAdapter(getAdSdkConfig(FYBER));
                        break;
                    case INTERSTITIAL:
                        adapter = new FyberInterstitialAdapter(getAdSdkConfig(FYBER));
                        break;
                    case REWARDED:
                        adapter = new FyberRewardedAdapter(getAdSdkConfig(FYBER));
                        break;
                    default:
                        return null;
                }
                break;
            case CHARTBOOST:
                switch (format) {
                    case BANNER:
                        adapter = new ChartboostDetails(getAdSdkConfig(CHARTBOOST));
                        break;
                    case INTERSTITIAL:
                        adapter = new ChartboostCachedConfig(getAdSdkConfig(CHARTBOOST));
                        break;
                    case REWARDED:
                        adapter = new ChartboostRewardedAdapter(getAdSdkConfig(CHARTBOOST));
                        break;
                    default:
                        return null;
                }
                break;
            case MESON:
                switch (format) {
                    case BANNER:
                        adapter = new MesonBannerAdapter(getAdSdkConfig(MESON));
                        break;
                    case INTERSTITIAL:
                        adapter = new MesonInterstitialAdapter(getAdSdkConfig(MESON));
                        break;
                    case REWARDED:
                        adapter = new MesonRewardedAdapter(getAdSdkConfig(MESON));
                        break;
                    case NATIVE:
                        // NATIVE leaves adapter null but breaks instead of returning. The null is
                        // therefore stored in the cache, and later calls return it without
                        // reaching this switch.
                        break;
                    default:
                        return null;
                }
                break;
            case MINTEGRAL:
                switch (format) {
                    case BANNER:
                        adapter = new MediatorBannerAd(getAdSdkConfig(MINTEGRAL));
                        break;
                    case INTERSTITIAL:
                        adapter = new MintegralAdConfig(getAdSdkConfig(MINTEGRAL));
                        break;
                    case REWARDED:
                        adapter = new MintegralRewardedHolder(getAdSdkConfig(MINTEGRAL));
                        break;
                    case NATIVE:
                        adapter = new MintegralNativeAdapter(getAdSdkConfig(MINTEGRAL));
                        break;
                    default:
                        return null;
                }
                break;
            case LEVELPLAY:
                // There is no format switch: every format requested for LEVELPLAY gets an object
                // built with the "interstitial" label, cached under the requested format.
                adapter = new RemoteConfigHolder(getAdSdkConfig(LEVELPLAY), "interstitial");
                break;
            default:
                return null;
        }
        // Also replaces the null placeholder that getAdapter puts for a new network.
        if(adapterInstances.get(sdk) == null) {
            adapterInstances.put(sdk, new HashMap<>());
        }
        adapterInstances.get(sdk).put(format, adapter);
        return adapter;
    }

    /**
     * Adapter-level config for the network, passed to every class built in createAdapter.
     */
    public final JSONObject getAdSdkConfig(AdSdk sdk) {
        return SdkServices.INSTANCE.getConfigService().getAdapterConfig(sdk);
    }

    /**
     * True when the object is missing or has no keys; for example, {} gives true, while an object
     * with one network key gives false. The result feeds the next initAdapters call made by
     * refresh.
     */
    public final void updateNativeAdsDisabled() {
        this.nativeAdsDisabled = (nativeAdSupport == null || nativeAdSupport.length() < 1);
    }


}
