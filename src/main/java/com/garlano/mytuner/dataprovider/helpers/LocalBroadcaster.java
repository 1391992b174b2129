/*
 * Wraps the local broadcast manager so callers can register receivers for several action strings,
 * remove them, and post intents with optional extras. Each call resolves the manager from the
 * application context, so all components share one bus. Sending builds the intent on the caller's
 * thread and runs the broadcast on a new thread.
 */
package com.garlano.mytuner.dataprovider.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import timber.log.Timber;

public final class LocalBroadcaster {
    public static final LocalBroadcaster INSTANCE;
    public static final String TAG;

    public static void register(Context context, BroadcastReceiver receiver, String... actions) {
        // An empty action list returns early instead of registering a receiver whose filter
        // matches nothing.
        if (actions.length == 0) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }

        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, filter);
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
    }

    public static void send(Context context, String event) {
        send(context, event, null);
    }

    public static void send(final Context context, String event, Bundle extras) {
        final Intent intent = new Intent(event);
        // Null extras leave the intent bare, which is what the two-argument send passes.
        if (extras != null) {
            intent.putExtras(extras);
        }

        try {
            // Broadcast from a newly started, non-daemon thread
            ThreadsKt.thread(true, false, null,
                    null, -1, () -> {
                        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                        return Unit.INSTANCE;
                    });
        } catch (Throwable error) {
            Timber.Forest.tag(TAG).e(error, "Unexpected error while sending event");
        }
    }

    static {
        INSTANCE = new LocalBroadcaster();
        TAG = LocalBroadcaster.class.getSimpleName();
    }

    // Default-argument bridge: bit 4 of the mask drops the extras
    public static void send$default(LocalBroadcaster broadcaster, Context context, String event, Bundle extras, int mask, Object marker) {
        // For example, mask 6 forces extras to null, while mask 3 keeps the caller's bundle.
        if ((mask & 4) != 0) {
            extras = null;
        }

        broadcaster.send(context, event, extras);
    }
}
