/*
 * Small helpers for the UI layer: reading the current time, formatting durations, showing toasts,
 * opening share and web-search intents, and an equalizer preset picker. The preset picker and its
 * selection handler work as a pair through one preference. The dialog lists a "none" entry
 * followed by the device presets. The chosen list position is stored shifted down by one, and that
 * stored value is shifted back up to preselect the entry when the dialog opens again. A local
 * broadcast then announces the change.
 */
package com.garlano.ituner.utils

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.audiofx.Equalizer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.garlano.ituner.application.GeolocationCache
import com.garlano.itunerlib.StringRes
import com.garlano.mytuner.dataprovider.helpers.LocalBroadcaster
import com.garlano.mytuner.dataprovider.helpers.PreferenceHelper

import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

object AppUtils {

    @JvmStatic
    fun getCurrentDateUk(): Date {
            // The calendar is set from the current Date and read straight back, so the result
            // holds the current instant; the UK locale affects only the calendar's own field
            // computations.
            val date = Date()
            val calendar = GregorianCalendar(Locale.UK)
            calendar.time = date
            return calendar.time
    }

    @JvmStatic
    fun currentUnixTimeSeconds(): Long = System.currentTimeMillis() / 1000L

    /**
     * Starts a plain text share; [stationName] is the subject and the text is built from both arguments.
     */
    @JvmStatic
    fun shareText(context: Context, stationName: String, stationUrl: String) {
        // The format string receives the URL, the station name and the cached device id, in that
        // order.
        val body = context.getString(
            StringRes.share_text_format, stationUrl, stationName,
            GeolocationCache.deviceId
        )
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, stationName)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, body)
        sharingIntent.type = "text/plain"

        // The send intent is started directly rather than wrapped in a chooser.
        context.startActivity(sharingIntent)
    }

    fun dismissDialog(dialog: DialogInterface, pos: Int) {
        dialog.dismiss()
    }

    fun onEqualizerPresetSelected(
        appContext: Context,
        context: Context,
        dialog: DialogInterface,
        pos: Int
    ) {
        // Position 0 is the "none" entry, so storing pos - 1 maps it to "-1" and position 3 to
        // device preset 2.
        PreferenceHelper.putString(appContext, StringRes.pref_key_equalizer_preset, "" + (pos - 1))
        LocalBroadcaster.send(context, "com.garlano.mytuner.events.PREF_EQUALIZER_PRESET_CHANGED")
    }

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * A non-empty searchText takes precedence; otherwise artist and title joined by a space form
     * the query, and nothing happens when either is null.
     */
    fun openSearchUrl(context: Context, searchText: String?, artist: String?, title: String?) {
        if (!searchText.isNullOrEmpty()) {
            // Any failure while building or starting the search intent in this branch is ignored.
            try {
                val encodedUrl = context.getString(StringRes.search_url_format, Uri.encode(searchText))
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(encodedUrl))
                context.startActivity(intent)
            } catch (ignored: Throwable) {
            }
        } else if (artist != null && title != null) {
            val encodedUrl =
                context.getString(StringRes.search_url_format, Uri.encode("$artist $title"))
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(encodedUrl))
            context.startActivity(intent)
        }

    }

    /**
     * Under an hour this prints total minutes, for example 125 s gives "2m"; otherwise it prints
     * hours and minute-of-hour, so 3725 s gives "1h 02m".
     */
    fun formatDurationMinutes(seconds: Long): String {
        return String.format(
            if (seconds < 3600L)
                "%2\$dm"
            else
                "%1\$dh %3\$02dm",
            seconds / 3600,
            seconds / 60,
            seconds / 60 % 60
        )
    }

    /**
     * Under an hour this gives minutes:seconds, for example 125 s gives "2:05"; otherwise it gives
     * hours:minutes:seconds, so 3725 s gives "1:02:05". Locale.ROOT keeps the digits ASCII.
     */
    fun formatDurationClock(seconds: Long): String {
        return String.format(
            Locale.ROOT,
            if (seconds < 3600L)
                "%2\$d:%5\$02d"
            else
                "%1\$d:%3\$02d:%5\$02d",
            seconds / 3600,
            seconds / 60,
            seconds / 60 % 60,
            seconds,
            seconds % 60
        )
    }


    /**
     * Shows a dialog to choose the equalizer preset.
     *
     * @param context The context.
     */
    fun showEqualizerPresetDialog(context: Context) {
        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setTitle(context.getString(StringRes.equalizer_preset_dialog_title))

        // Creating and Building the Dialog
        val arrayAdapter = ArrayAdapter<String>(context, android.R.layout.select_dialog_singlechoice)

        // This entry occupies index 0, which is why stored preset indices are offset by one.
        arrayAdapter.add(context.getString(StringRes.equalizer_preset_none))

        // Init audio session Equalizer in order to get access to presets
        val equalizer = Equalizer(0, 1)

        // The Equalizer instance is created only to read the preset count and names, and it is
        // disabled once they are read.
        val numberOfPresets = equalizer.numberOfPresets
        for (i in 0 until numberOfPresets) {
            arrayAdapter.add(equalizer.getPresetName(i.toShort()))
        }
        equalizer.enabled = false

        alertDialogBuilder.setNegativeButton(android.R.string.ok) { dialog, pos -> dismissDialog(dialog, pos) }

        // The stored value defaults to "-1", which selects index 0 ("none"); a stored value that
        // is not a number makes toShort throw.
        context.applicationContext.let { appContext ->
            alertDialogBuilder.setSingleChoiceItems(
                arrayAdapter,
                PreferenceHelper.getString2(
                    appContext,
                    StringRes.pref_key_equalizer_preset,
                    "-1"
                ).toShort() + 1
            ) { dialog, pos ->
                onEqualizerPresetSelected(appContext, context, dialog, pos)
            }
        }
        alertDialogBuilder.show()
    }

    /**
     * Shows a short toast on the main thread; does nothing for an empty message.
     */
    fun postToast(context: Context, message: String) {
        if (message.isEmpty()) return

        // Posting to the main looper lets callers on any thread show the toast.
        Handler(Looper.getMainLooper()).post {
            showToast(context, message)
        }
    }
}
