package p.haeg.mediation

import android.net.Uri
import android.webkit.WebView
import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdResult
import com.mibefen.sdk.engine.AdStateResult
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.EnumSet

/**
 * Decides whether an ad's web view is blocked: each URL the ad requests is matched against the
 * block list's domains (AdSdkConfig.domains, click domains once the ad was shown); a match blocks
 * the ad, keeps the reasons and tells the controller and the block callback.
 */
class WebViewBlockChecker(
    private val callback: BlockCallback?,
    private val webViewCallback: WebViewCallback,
) {
    @JvmField
    val blockState: AdCallback3<String> = AdCallback3()

    @Volatile
    private var shown = false

    @Volatile
    private var released = false

    fun checkUrls(engine: WeakReference<WebView>?, urls: Set<String>): Boolean {
        for (url in urls) {
            if (checkUrl(engine, url, null)) return true
        }
        return false
    }

    /** Items are URLs or objects {"url", "method"}. */
    fun checkRequests(engine: WeakReference<WebView>?, requests: JSONArray): Boolean {
        for (i in 0 until requests.length()) {
            val item = requests.opt(i)
            val blocked = when (item) {
                is JSONObject -> checkUrl(engine, item.optString("url"), item.optString("method").ifEmpty { null })
                is String -> checkUrl(engine, item, null)
                else -> false
            }
            if (blocked) return true
        }
        return false
    }

    /** Requests as the web view's script sends them: a JSON array, or one URL. */
    fun checkRequest(engine: WeakReference<WebView>?, requests: String) {
        val trimmed = requests.trim()
        if (trimmed.startsWith("[")) {
            runCatching { JSONArray(trimmed) }.getOrNull()?.let { checkRequests(engine, it) }
        } else if (trimmed.isNotEmpty()) {
            checkUrl(engine, trimmed, null)
        }
    }

    /** A web view far larger than the size the ad was requested at is reported (not blocked). */
    fun checkAdSize(engine: WeakReference<WebView>?, adSize: AdSizeInfo) {
        val webView = engine?.get() ?: return
        val density = webView.resources.displayMetrics.density.takeIf { it > 0f } ?: 1f
        val widthDp = webView.width / density
        val heightDp = webView.height / density
        if (adSize.width > 0 && adSize.height > 0 && (widthDp > adSize.width * 2 || heightDp > adSize.height * 2)) {
            blockState.report(EnumSet.of(AdBlockReason.ABNORMAL))
        }
    }

    fun onAdShown() {
        shown = true
    }

    fun getAdResult(): AdResult =
        if (blockState.isBlocked) AdResult(AdStateResult.BLOCKED, blockState.reasons.toTypedArray())
        else AdResult(AdStateResult.UNKNOWN)

    fun release() {
        released = true
    }

    private fun checkUrl(engine: WeakReference<WebView>?, url: String, method: String?): Boolean {
        if (released || url.isEmpty()) return false
        val reasons = matchReasons(url, shown)
        if (reasons.isEmpty()) return false
        blockState.block(reasons, url)
        webViewCallback.onRequestBlocked(engine ?: WeakReference(null), reasons, url, method)
        callback?.onBlocked(reasons)
        return true
    }

    companion object {
        /**
         * Reasons to block a URL: its host (or a parent domain of it) is a key of the block list's
         * domains, or, after display, of its click domains; the debug block-all switch blocks all.
         */
        @JvmStatic
        fun matchReasons(url: String, afterDisplay: Boolean = false): Set<AdBlockReason> {
            val reasons = EnumSet.noneOf(AdBlockReason::class.java)
            if (MibeFenManager.isBlockAllDebug()) reasons.add(AdBlockReason.DEBUG_BLOCK_ALL)
            val host = hostOf(url) ?: return reasons
            val config = SdkServices.getConfigService()
            if (matchesDomain(host, config.domains) || (afterDisplay && matchesDomain(host, config.clkDomains))) {
                reasons.add(AdBlockReason.BLOCK_LIST)
            }
            return reasons
        }

        private fun hostOf(url: String): String? {
            val withScheme = if (url.contains("://")) url else "http://$url"
            return runCatching { Uri.parse(withScheme).host }.getOrNull()?.lowercase()?.takeIf { it.isNotEmpty() }
        }

        private fun matchesDomain(host: String, domains: JSONObject): Boolean {
            var candidate = host
            while (true) {
                if (domains.has(candidate)) return true
                val dot = candidate.indexOf('.')
                if (dot < 0 || dot == candidate.length - 1) return false
                candidate = candidate.substring(dot + 1)
            }
        }
    }
}
