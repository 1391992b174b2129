package p.haeg.mediation

/** Compares dotted version strings numerically, part by part ("1.10" > "1.9"; missing parts count as 0). */
object VersionUtils {
    @JvmStatic
    fun compareVersions(a: String, b: String): Int {
        val pa = parts(a)
        val pb = parts(b)
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val c = (pa.getOrNull(i) ?: 0).compareTo(pb.getOrNull(i) ?: 0)
            if (c != 0) return c
        }
        return 0
    }

    /** Non-digit text inside a part is ignored ("16.5.11-beta" reads as 16.5.11). */
    private fun parts(v: String): List<Int> =
        v.trim().split('.').map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
}
