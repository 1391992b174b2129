/*
 * Tracks whether the screen is off and whether the device is locked. Whenever the combined "off or
 * locked" flag changes, it sends that flag to each session in c.c().b(). a(Context) must run
 * first: it keeps the context and registers a receiver for screen on and off broadcasts. a() reads
 * the lock state from KeyguardManager. Both paths call a(boolean, boolean) with the stored value
 * of the other input before saving their own.
 */
package com.iab.omid.library.vungle.internal;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class j
{
        private static j d = new j();
        /**
         * Weak reference, so this tracker does not keep the context alive; it is null until
         * a(Context) gets a non-null context.
         */
        private WeakReference<Context> a;
        // last known device-locked state
        private boolean c_3;
        // last known screen-off state
        private boolean b;

        public j()
        {
                this.b = false;
                this.c_3 = false;
        }
        public void a()
        {
                final Context context = this.a.get();
                if (context == null) {
                        return;
                }

                final boolean locked = ((KeyguardManager) context.getSystemService("keyguard")).isDeviceLocked();
                // Compares using the stored screen-off state first, and only then records the new
                // lock state.
                this.a(b, locked);
                this.c_3 = locked;
        }

        public void a(final Context context)
        {
                if (context == null) {
                        return;
                }
                this.a = new WeakReference<>(context);
                final IntentFilter intentFilter = new IntentFilter("android.intent.action.SCREEN_OFF");
                intentFilter.addAction("android.intent.action.SCREEN_ON");
                context.registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(final Context context, final Intent intent) {
                                boolean screenOff = true;
                                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                                        final j tracker = j.this;
                                        final boolean locked = j.a(tracker);
                                        tracker.a(screenOff, locked);
                                        // Saved only after the comparison, so a(boolean, boolean)
                                        // still sees the old screen-off value.
                                        j.a(j.this, screenOff);
                                        return;
                                }
                                else {
                                        if (!intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                                                return;
                                        }
                                        final j tracker = j.this;
                                        final boolean locked = j.a(tracker);
                                        screenOff = false;
                                        tracker.a(screenOff, locked);
                                        j.a(j.this, screenOff);
                                }
                        }
                }, intentFilter);
        }

        // Notifies the sessions only when the combined "screen off or locked" state changes.
        public void a(boolean screenOff, boolean locked)
        {
                boolean previousState = true;
                boolean newState = locked || screenOff;

                // A stored locked state already counts as "off or locked", so previous stays true;
                // otherwise previous is the stored screen-off value. For example, with both stored
                // values false, SCREEN_OFF calls a(true, false): new is true and previous is
                // false, so true is sent. If a() then finds a lock, it calls a(true, true):
                // previous is true, so nothing is sent.
                if (!c_3)
                {
                        previousState = this.b;
                }
                if (newState != previousState) {
                        Iterator<com.iab.omid.library.vungle.adsession.a> iterator = c.c().b().iterator();
                        while (true) {
                                if (!iterator.hasNext()) {
                                        break;
                                }
                                iterator.next().d().b(locked || screenOff);
                        }
                }
        }

        /**
         * The receiver uses these two static helpers, one to read the stored lock state and one to
         * store the screen-off state; the setter returns its argument.
         */
        public static boolean a(j tracker)
        {
                return tracker.c_3;
        }
        public static boolean a(j tracker, boolean screenOff)
        {
                tracker.b = screenOff;
                return screenOff;
        }

        public static j b()
        {
                return d;
        }


}
