/*
 * Holds everything one reflection extraction needs: the scope and the dispatchers for extraction
 * and callback, the source object as a weak reference, the reflection id and md value, the
 * controller, target class and function name, and an optional result callback. The secondary
 * constructor uses Dispatchers.Default for both dispatchers and wraps the given object in a
 * WeakReference itself.
 */
package p.haeg.mediation

import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal class ReflectionRequest(
    val coroutineScope: CoroutineScope,
    val extractorDispatcher: CoroutineDispatcher,
    val callbackDispatcher: CoroutineDispatcher,
    val reflectionId: AdObjectType,
    val adViewRef: WeakReference<Any>,
    val md: Int,
    val jsWrapperFlow: AdController,
    val adNetworkClass: Class<*>,
    val functionName: String,
    val resultCallback: ((Any?) -> Unit)?
) {
    /**
     * Callers pass the plain object; holding it weakly means the request does not keep it alive.
     */
    constructor(
        coroutineScope: CoroutineScope,
        reflectionId: AdObjectType,
        from: Any,
        md: Int,
        jsWrapperFlow: AdController,
        adNetworkClass: Class<*>,
        functionName: String,
        resultCallback: ((Any?) -> Unit)? = null,
    ) : this(
        coroutineScope = coroutineScope,
        extractorDispatcher = Dispatchers.Default,
        callbackDispatcher = Dispatchers.Default,
        reflectionId = reflectionId,
        adViewRef = WeakReference(from),
        md = md,
        jsWrapperFlow = jsWrapperFlow,
        adNetworkClass = adNetworkClass,
        functionName = functionName,
        resultCallback = resultCallback
    )
}
