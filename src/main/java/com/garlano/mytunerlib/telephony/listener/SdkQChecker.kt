package com.garlano.mytunerlib.telephony.listener

import android.os.Build

/**
 * True on Android 10 (Q) and later.
 */
internal val SdkQChecker: () -> Boolean = { Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q }
