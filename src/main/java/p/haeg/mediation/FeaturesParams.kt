/*
 * Holds the per-ad feature settings and the nullable collaborators that release tears down.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import kotlinx.coroutines.CoroutineScope

data class FeaturesParams(
    var eventBus: EventBus?,
    val coroutineScope: CoroutineScope,
    val adSdk: AdSdk,
    val displayActivityClassNameList: List<String>,
    val presentationAdFormat: AdFormat,
    val mediationSdk: AdSdk,
    val adUnitId: String?,
    var playerMuter: AdEventListener? = null,
    var getForegroundClosableObject: (() -> Any?)? = null,
) {


    /**
     * The muter is released before the references are cleared; a second call finds nulls and does
     * nothing.
     */
    fun release() {
        playerMuter?.release()
        getForegroundClosableObject = null
        playerMuter = null
        eventBus = null
    }

}
