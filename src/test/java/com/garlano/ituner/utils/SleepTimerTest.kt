package com.garlano.ituner.utils

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.KeyEvent
import androidx.preference.PreferenceManager
import com.garlano.itunerlib.StringRes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SleepTimerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** Job 8: the timer's alarm fires the receiver, which sends the media button stop to the session. */
    @Test
    fun theTimerStopsPlaybackWhenItFires() {
        // no minutes set: 15
        val start = SystemClock.elapsedRealtime()
        SleepTimer.INSTANCE.start(app, prefs, System.currentTimeMillis() + 15 * 60_000L)

        val alarm = alarms.nextScheduledAlarm!!
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type)
        assertEquals(start + 15 * 60_000L, alarm.triggerAtTime)
        assertNotNull(notifications.getNotification(3))

        // the alarm goes off
        val fired = shadowOf(alarm.operation).savedIntent
        SleepTimerFinishedReceiver().onReceive(app, fired)
        val sent = shadowOf(app).broadcastIntents.last { it.action == Intent.ACTION_MEDIA_BUTTON }
        val key = sent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)!!
        assertEquals(KeyEvent.KEYCODE_MEDIA_STOP, key.keyCode)
    }

    @Test
    fun cancellingRemovesTheAlarmAndItsNotification() {
        prefs.edit().putInt(app.getString(StringRes.sleepTimerMinutesKey), 30).commit()
        val start = SystemClock.elapsedRealtime()
        SleepTimer.INSTANCE.start(app, prefs, System.currentTimeMillis())
        assertEquals(start + 30 * 60_000L, alarms.nextScheduledAlarm!!.triggerAtTime)

        SleepTimer.INSTANCE.cancel(app, prefs)
        assertNull(alarms.nextScheduledAlarm)
        assertNull(notifications.getNotification(3))
        assertEquals(0L, prefs.getLong(app.getString(StringRes.sleepTimerEnabledKey), -1))
        // another action reaching the receiver does nothing
        SleepTimerFinishedReceiver().onReceive(app, Intent("other"))
        assertEquals(0, shadowOf(app).broadcastIntents.count { it.action == Intent.ACTION_MEDIA_BUTTON })
    }
}
