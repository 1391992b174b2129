package p.haeg.mediation;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * What the SDK knows of an ad from the mediation that served it: the mediator (sdk), the ad's
 * format, unit and placement ids, the ad object itself (held weakly) and the container it shows in.
 * Callers name the mediator sdk, adSdk, mediatorSdk, networkSdk or mediationSdk.
 */
public class MediatorExtraData {
    private AdSdk sdk = AdSdk.NONE;
    private WeakReference<Object> viewRef = new WeakReference<>(null);
    private AdFormat adFormat;
    private String adUnitId;
    private String placementId;
    private String instanceId;
    private String adId = "";
    private Object mediaContainer;
    private String mediaType;
    private final Map<String, Object> extraData = new HashMap<>();

    public MediatorExtraData() {
    }

    public MediatorExtraData(AdSdk sdk, Object view, AdFormat adFormat) {
        this(sdk, view, adFormat, null);
    }

    public MediatorExtraData(AdSdk sdk, Object view, AdFormat adFormat, String adUnitId) {
        this.sdk = sdk;
        this.viewRef = new WeakReference<>(view);
        this.adFormat = adFormat;
        this.adUnitId = adUnitId;
    }

    public AdSdk getSdk() { return sdk; }
    public void setSdk(AdSdk sdk) { this.sdk = sdk; }
    public AdSdk getAdSdk() { return sdk; }
    public void setAdSdk(AdSdk sdk) { this.sdk = sdk; }
    public AdSdk getMediatorSdk() { return sdk; }
    public AdSdk getNetworkSdk() { return sdk; }
    public AdSdk getMediationSdk() { return sdk; }

    /** The ad object (null once collected). */
    public Object getView() { return viewRef.get(); }
    public Object getAdView() { return viewRef.get(); }
    public Object getAdObject() { return viewRef.get(); }
    public void setView(Object view) { this.viewRef = new WeakReference<>(view); }

    public AdFormat getAdFormat() { return adFormat; }
    public void setAdFormat(AdFormat adFormat) { this.adFormat = adFormat; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public String getInstanceId() { return instanceId; }
    public void setInstanceId(String instanceId) { this.instanceId = instanceId; }
    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId == null ? "" : adId; }
    public Object getMediaContainer() { return mediaContainer; }
    public void setMediaContainer(Object mediaContainer) { this.mediaContainer = mediaContainer; }
    public String getMediaType() { return mediaType; }
    public void setMediaType(String mediaType) { this.mediaType = mediaType; }
    public Map<String, Object> getExtraData() { return extraData; }

    /** Drops the ad object and the extras. */
    public void release() {
        viewRef.clear();
        mediaContainer = null;
        extraData.clear();
    }

    public void clear() { release(); }
}
