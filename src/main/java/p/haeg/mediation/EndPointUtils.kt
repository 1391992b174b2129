/*
 * Routes a config request's results to the given callback, or to its failure callback, then
 * registers the request with the endpoint registry.
 */
package p.haeg.mediation

fun <T : Any> RemoteConfigRequest<T>.subscribeEndPoint(callback: ConfigCallback<T>? = null) {

    val callback = callback ?: this@subscribeEndPoint.failureCallback
    this@subscribeEndPoint.setCallback(ConfigCallback { results, error, content ->
        callback?.onResult(results, error, content)
    })
    EndPointRegistry.getInstance().register(this)
}
