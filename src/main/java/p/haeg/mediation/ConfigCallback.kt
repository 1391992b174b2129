package p.haeg.mediation

/** Hears the result of a config request: how it ended, the raw body and the parsed body. */
fun interface ConfigCallback<T> {
    fun onResult(result: LoadResult, rawData: String?, data: T?)
}
