/*
 * Builds a broadcast PendingIntent whose intent carries the action auto_start and names
 * InterestReceiver explicitly.
 */
package com.garlano.mytunerlib.scheduling;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.garlano.mytunerlib.broadcastreceiver.InterestReceiver;

public abstract class AutoStartIntents {
    public static PendingIntent createAutoStartIntent(Context context, int requestCode) {
        Intent intent = new Intent("auto_start");
        intent.setComponent(new ComponentName(context.getApplicationContext(), InterestReceiver.class));
        // The flags differ by platform release: from API 31 an extra bit is ORed into the base
        // flag. requestCode keeps separate PendingIntents apart.
        return PendingIntent.getBroadcast(context, requestCode, intent, Build.VERSION.SDK_INT >= 31 ? 33554432 | 134217728 : 134217728);
    }
}
