package com.garlano.ituner.application.activities

import android.app.Activity
import android.os.Bundle
import timber.log.Timber

/**
 * Opened from the system's next-alarm display (AlarmScheduler's alarm clock info): it brings up
 * the app, whose settings hold the alarm, and closes itself.
 */
class EditAlarmPlaceholderActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            packageManager.getLaunchIntentForPackage(packageName)?.let(::startActivity)
        } catch (t: Throwable) {
            Timber.e(t, "Unable to open the app from the alarm")
        }
        finish()
    }
}
