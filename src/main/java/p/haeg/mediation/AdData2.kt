package p.haeg.mediation

/** An extractor of one ad's creative data (T is the data it works on); released with the ad's session. */
interface AdData2<T> {
    fun release() {}
}
