package p.haeg.mediation

/** Hears how the SDK's config services ended a load. */
fun interface AhCallback {
    fun onResult(result: LoadResult?)
}
