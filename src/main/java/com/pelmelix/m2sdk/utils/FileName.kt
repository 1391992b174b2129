package com.pelmelix.m2sdk.utils

/**
 * Names of the SDK's record files: the record type is the file name's first part.
 */
object FileName {
    /** The analytics prefix of a file's record type ("mnsi_..." gives "mnsi_"); empty if none. */
    @JvmStatic
    fun prefixFor(name: String): String = when {
        name.startsWith("ndt") -> FirebaseAnalyticsEvents.FIREBASE_TAG_NDT
        name.startsWith("mnsi") -> FirebaseAnalyticsEvents.FIREBASE_TAG_MNSI
        name.startsWith("no_signal") -> FirebaseAnalyticsEvents.FIREBASE_TAG_NO_SIGNAL
        name.startsWith("wifi") -> FirebaseAnalyticsEvents.FIREBASE_TAG_WIFI
        name.startsWith("location") -> FirebaseAnalyticsEvents.FIREBASE_TAG_LOCATION
        else -> ""
    }
}
