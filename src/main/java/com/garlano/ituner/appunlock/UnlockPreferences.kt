/*
 * Stores whether the app is unlocked as one boolean preference. It is read with a false default,
 * so a missing value means locked, and unlock and lock overwrite it.
 */
package com.garlano.ituner.appunlock

import android.app.Application
import android.os.Build
import com.garlano.itunerlib.StringRes
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper
import java.util.Locale

class UnlockPreferences(private val application: Application) : AppUnlockChecker {
    override fun isUnlocked(): Boolean =
        PreferenceHelper.getBoolean2(application, StringRes.appUnlockKey, false)

    override fun unlock() {
        PreferenceHelper.putBoolean(application, StringRes.appUnlockKey, true)
    }

    override fun lock() {
        // When the manufacturer is huawei in any letter case, lock returns without writing, so a
        // stored true stays.
        if(Build.MANUFACTURER.lowercase(Locale.ENGLISH) == "huawei") return
        PreferenceHelper.putBoolean(application, StringRes.appUnlockKey, false)
    }

}

/** The name the application creates it under. */
typealias AppUnlockCheckerImpl = UnlockPreferences
