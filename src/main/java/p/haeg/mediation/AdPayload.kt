package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONObject

/**
 * Parameters of a request to the SDK's server: whether the config is addressed by URI, and the
 * common fields every report body carries.
 */
class AdPayload(val isUriConfig: Boolean = false) {

    /** A report's payload about one ad: its id and network. */
    constructor(sessionId: String?, adSdk: AdSdk?) : this(false) {
        this.sessionId = sessionId
        this.adSdk = adSdk
    }

    var sessionId: String? = null
        private set
    var adSdk: AdSdk? = null
        private set
    var adFormat: AdFormat? = null

    /** The ad's mediation and network, its creative id and the revenue the mediation reported. */
    var mediationSdk: AdSdk = AdSdk.NONE
    var adNetwork: AdSdk = AdSdk.NONE
    var creativeId: String = ""
    var revenueData: JSONObject? = null

    private val impression: java.util.UUID by lazy { java.util.UUID.randomUUID() }

    /** The id of this ad impression, the same on every call. */
    fun impressionId(): java.util.UUID = impression

    /**
     * A report body: the SDK version, the app, the client key and the payload under its key;
     * the flags add the device model, the app version and the debug mode.
     */
    fun build(withDevice: Boolean, withAppVersion: Boolean, withDebug: Boolean, key: String, payload: JSONObject): JSONObject {
        val body = JSONObject()
        body.put("sdk_ver", SdkConfig.SDK_VERSION)
        body.put("bundle", SdkConfig.bundleId())
        body.put("key", SdkConfig.getClientKey())
        sessionId?.let { body.put("session", it) }
        if (withDevice) body.put("device", android.os.Build.MODEL)
        if (withAppVersion) body.put("app_ver", SdkConfig.appVersion())
        if (withDebug) body.put("debug", MibeFenManager.isDebugMode())
        adSdk?.let { body.put("an", it.id) }
        adFormat?.let { body.put("adf", it.id) }
        body.put(key, payload)
        return body
    }
}
