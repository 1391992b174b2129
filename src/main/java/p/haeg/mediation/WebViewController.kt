package p.haeg.mediation

import android.webkit.WebView
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * Drives one ad's web view for the AdController: finds it in the ad object, pauses and resumes
 * it, and asks the controller's trigger whether resources of the ad are blocked.
 */
class WebViewController(
    private val trigger: WebViewTrigger,
    private val adFormat: AdFormat?,
    private val forceBlocking: Boolean,
) {
    private var webViewRef: WeakReference<WebView> = WeakReference(null)

    /** Finds the web view in the wrapped ad object (searching a few levels deep). */
    fun attach(adObjectWrapper: AdObjectWrapper2) {
        ReflectionUtils.findObjectOfType(WebView::class.java, adObjectWrapper.adObject, SEARCH_DEPTH)?.let { setWebView(it) }
    }

    fun getWebView(): WebView? = webViewRef.get()

    fun setWebView(webView: WebView?) {
        webViewRef = WeakReference(webView)
    }

    fun pause() {
        webViewRef.get()?.onPause()
    }

    fun resume() {
        webViewRef.get()?.onResume()
    }

    /** Resources of the ad (URLs) are blocked when the trigger blocks them, checking on the fly. */
    fun isBlocked(resources: Set<String>): Boolean = trigger.shouldBlockUrls(webViewRef, true, resources)

    fun isForceBlocking(): Boolean = forceBlocking

    fun release() {
        webViewRef.clear()
    }

    companion object {
        const val SEARCH_DEPTH = 6
    }
}
