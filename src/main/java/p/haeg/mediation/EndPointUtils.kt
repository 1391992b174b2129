/*
 * Registers a config request, sending its results to the given callback or else to its
 * failureCallback.
 */
package p.haeg.mediation

fun <T> RemoteConfigRequest<T>.subscribeEndPoint(callback: ConfigCallback<T>? = null) {

    val callback = callback ?: this@subscribeEndPoint.failureCallback
    this@subscribeEndPoint.callback = { results, error, content ->
        callback?.invoke(results, error, content)
    }
    EndPointRegistry.getInstance().register(this)
}
