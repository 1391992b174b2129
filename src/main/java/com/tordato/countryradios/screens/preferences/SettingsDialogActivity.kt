/*
 * Hosts the preferences screen in its own activity: the layout's container gets a
 * PreferencesFragment built from the preferences XML, and the close button finishes the activity.
 */
package com.tordato.countryradios.screens.preferences

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.tordato.countryradios.R

class SettingsDialogActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SettingsDialogActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.cr_dialog_settings)

        // Replace keeps the container at one fragment even when a recreated activity has already
        // restored the old one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, PreferencesFragment.newInstance(R.xml.preferences))
            .commitAllowingStateLoss()

        findViewById<View>(R.id.closeButton).setOnClickListener { finish() }
    }
}
