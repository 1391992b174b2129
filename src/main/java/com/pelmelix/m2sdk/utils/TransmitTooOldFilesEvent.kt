/*
 * Pushes a transmit event named by the prefix FileName.prefixFor gives for this file, plus
 * TRANSMIT_TOO_OLD. Nothing happens when analytics are disabled.
 */
package com.pelmelix.m2sdk.utils

import java.io.File

internal fun File.transmitTooOldFilesEvent() {
    FirebaseAnalyticsEvents.instance()?.pushEvent(
        "tag_transmit",
        FileName.prefixFor(name) + FirebaseAnalyticsEvents.TRANSMIT_TOO_OLD
    )
}
