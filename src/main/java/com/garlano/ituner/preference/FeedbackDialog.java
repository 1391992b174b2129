/*
 * Adds Cancel and Send buttons to a preference dialog whose content comes from its WebView
 * superclass. Send builds a pre-filled support email carrying app and device details, and hands it
 * to an email app through the system chooser. newInstance2 is how instances are created, because
 * it stores the preference key in the fragment arguments under "key".
 */
package com.garlano.ituner.preference;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.garlano.ituner.BaseApplication;
import com.garlano.itunerlib.StringRes;

import java.util.Locale;

public class FeedbackDialog extends WebViewPreferenceDialog {

    /**
     * The key goes into the argument bundle rather than a field, so Android restores it when the
     * fragment is recreated.
     */
    public static FeedbackDialog newInstance2(String key) {
        FeedbackDialog fragment = new FeedbackDialog();
        Bundle b = new Bundle();
        b.putString("key", key);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        // The superclass runs first, so its builder setup is in place before these buttons are
        // added.
        super.onPrepareDialogBuilder(builder);

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.setPositiveButton(StringRes.sendButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String appName = getString(StringRes.appName);
                String subject = getString(StringRes.appName) + " Help";

                // Locale.US keeps the formatting independent of the device locale. The trailing
                // blank line leaves room for the user to write below the diagnostic lines, which
                // are application name, version name, manufacturer plus model, and Android
                // release.
                String message = String.format(Locale.US, "Application: %s\nVersion: %s\nDevice: %s\nAndroid version: %s\n\n",
                        appName,
                        BaseApplication.getGet().getVersionName(),
                        Build.MANUFACTURER + " " + Build.MODEL,
                        Build.VERSION.RELEASE);

                //send the Intent
                Intent intent = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL takes a String array, not a single string, for mail apps to fill the
                // recipient field.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, message);

                //get only clients that handle E-Mails
                Intent emailSelectorIntent = new Intent(Intent.ACTION_SENDTO);
                emailSelectorIntent.setData(Uri.parse("mailto:"));

                // With the selector set, the system resolves targets using the mailto SENDTO
                // intent but delivers this ACTION_SEND intent. Only email clients are offered, yet
                // they still receive the recipient, subject and body extras.
                intent.setSelector(emailSelectorIntent);

                // The chooser is titled with the same subject string, and the user picks a client
                // on each send.
                startActivity(Intent.createChooser(intent, subject));
            }
        });
    }

}
