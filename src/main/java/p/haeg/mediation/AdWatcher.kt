package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdResult
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.listeners.AHListener
import com.mibefen.sdk.engine.listeners.AdIncidentInfo
import java.lang.ref.WeakReference

/**
 * Watches one ad a publisher handed to the MibeFen facade: checks the ad's creative (the URLs it
 * holds and its web view's page) against the block list through an AdController, and tells the
 * publisher's AHListener when it blocks the ad.
 */
open class AdWatcher(
    val adSdk: AdSdk,
    val adFormat: AdFormat,
    val adUnitId: String?,
    private val publisherListener: AHListener?,
) : CachedAd, AdStateCallback {

    @Volatile
    protected var controller: AdController? = null

    @Volatile
    private var notified = false

    /** Checks the ad object now; returns the verdict. */
    fun check(adObject: Any): AdResult {
        val adController = controller ?: AdController(this, adFormat, adObject, null, null, false).also { controller = it }
        adController.webController.attach(AdObjectWrapper2(adObject))
        val resources = LinkedHashSet<String>()
        adController.webView?.url?.let { resources.add(it) }
        ReflectionUtils.collectStrings(adObject, WebViewController.SEARCH_DEPTH).filterTo(resources) { looksLikeUrl(it) }
        if (MibeFenManager.isBlockAllDebug()) resources.add(adUnitId ?: adSdk.lowerCaseName)
        adController.checkBlocked(resources)
        return adController.adResult
    }

    override fun getAdResult(): AdResult? = controller?.adResult

    override fun destroyAd() {
        controller?.destroy()
        controller = null
    }

    override fun onRequestBlocked(webView: WeakReference<WebView>?, matchedReasons: Set<AdBlockReason>, requestUrl: String?, requestMethod: String?) {
        notifyBlocked(matchedReasons)
    }

    override fun onRequestAndResponseBlocked(
        webView: WeakReference<WebView>?, matchedRequestReasons: Set<AdBlockReason>,
        matchedResponseReasons: Set<AdBlockReason>, requestUrl: String?, requestMethod: String?,
    ) {
        notifyBlocked(matchedRequestReasons + matchedResponseReasons)
    }

    override fun isActive(): Boolean = controller != null

    override fun isAdBlocked(): Boolean = controller?.blockChecker?.blockState?.isBlocked == true

    override fun onBlockCompleted() {}

    override fun onWebViewUpdated() {}

    /** The publisher hears of a blocked ad once. */
    private fun notifyBlocked(reasons: Set<AdBlockReason>) {
        if (notified) return
        notified = true
        val info = AdIncidentInfo(reasons.toTypedArray(), emptyArray(), false, null, null).apply {
            setAdFormat(adFormat)
            setAdNetwork(adSdk)
            setUnitId(adUnitId)
            setView(controller?.webViewRef?.get())
        }
        publisherListener?.let { listener -> ClassChecker.runOnMainThread { listener.onAdBlocked(info) } }
    }

    private fun looksLikeUrl(s: String): Boolean = s.startsWith("http://") || s.startsWith("https://") || s.startsWith("//")
}
