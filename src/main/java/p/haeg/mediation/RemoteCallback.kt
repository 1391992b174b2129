package p.haeg.mediation

/** Hears the HTTP outcome of a config request. */
interface RemoteCallback<T> {
    fun onSuccess(rawResponse: String, url: String, response: T?)
    fun onFailure(url: String?, code: Int, message: String?)
}
