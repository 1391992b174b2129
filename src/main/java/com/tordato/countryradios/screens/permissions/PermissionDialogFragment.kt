package com.tordato.countryradios.screens.permissions

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.tordato.countryradios.R

/**
 * Explains that the alarm clock needs the exact-alarm permission and opens the system screen
 * that grants it.
 */
class PermissionDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.alarm_permission_title)
            .setMessage(R.string.alarm_permission_message)
            .setPositiveButton(R.string.alarm_permission_open_settings) { _, _ -> openSettings() }
            .setNegativeButton(R.string.cancel, null)
            .create()

    private fun openSettings() {
        val context = requireContext()
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + context.packageName))
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        }
        startActivity(intent)
    }
}
