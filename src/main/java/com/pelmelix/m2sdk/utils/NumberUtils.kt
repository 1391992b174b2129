package com.pelmelix.m2sdk.utils

object NumberUtils {
    @JvmStatic
    fun orDefault(value: Int?, default: Int): Int = value ?: default

    @JvmStatic
    fun orDefault(value: Double?, default: Double): Double = value ?: default

    @JvmStatic
    fun orDefault(value: Float?, default: Float): Float = value ?: default

    /** Whether the host is one of the SDK maker's own apps (package com.pelmelix.*). */
    @JvmStatic
    fun isM2PackageName(packageName: String?): Boolean = packageName?.startsWith("com.pelmelix.") == true
}
