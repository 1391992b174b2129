package com.garlano.mytunerlib.telephony.listener

import android.os.Build

/**
 * True on Android 12 (S) and later.
 */
internal val SdkSChecker: () -> Boolean = { Build.VERSION.SDK_INT >= Build.VERSION_CODES.S }
