/*
 * Singleton that forwards device volume and activity changes. a(float) saves the volume and sends
 * it to d() of each session in the lazily cached c registry. a(boolean) picks TreeWalker h() for
 * true and g() for false. a(Context) creates the volume observer kept in d, so it has to come
 * before d() and e(), which call c() and d() on that observer. d() registers this object with
 * b.g() before b.g().e() runs.
 */
package com.iab.omid.library.vungle.internal;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.vungle.walking.TreeWalker;

import java.util.Iterator;

public class i implements d.a, com.iab.omid.library.vungle.devicevolume.c {

    private float a = 0.0f;
    private final com.iab.omid.library.vungle.devicevolume.b c_3;
    private c e;
    private final com.iab.omid.library.vungle.devicevolume.e b_4;
    private com.iab.omid.library.vungle.devicevolume.d d;
    private static i f;

    private c a() {
        // Looked up only once, then kept in e.
        if (this.e == null) {
            this.e = c.c();
        }
        return this.e;
    }

    @Override
    public void a(float volume) {
        this.a = volume;
        Iterator<com.iab.omid.library.vungle.adsession.a> it = a().a().iterator();
        while (it.hasNext()) {
            it.next().d().a(volume);
        }
    }

    public void a(Context context) {
        com.iab.omid.library.vungle.devicevolume.a volumeSettings = this.c_3.a();
        this.d = this.b_4.a(new Handler(), context, volumeSettings, this);
    }

    @Override
    public void a(boolean isActive) {
        if (isActive) {
            TreeWalker.getInstance().h();
        } else {
            TreeWalker.getInstance().g();
        }
    }

    public i(com.iab.omid.library.vungle.devicevolume.e volumeObserverFactory, com.iab.omid.library.vungle.devicevolume.b volumeConfigProvider) {
        this.b_4 = volumeObserverFactory;
        this.c_3 = volumeConfigProvider;
    }

    /**
     * Built on the first call from a fresh config provider and observer factory; later calls
     * return the same instance.
     */
    public static i c() {
        if (f == null) {
            com.iab.omid.library.vungle.devicevolume.b volumeConfigProvider = new com.iab.omid.library.vungle.devicevolume.b();
            com.iab.omid.library.vungle.devicevolume.e volumeObserverFactory = new com.iab.omid.library.vungle.devicevolume.e();
            f = new i(volumeObserverFactory, volumeConfigProvider);
        }
        return f;
    }

    public float b() {
        return this.a;
    }

    public void d() {
        b.g().a(this);
        b.g().e();
        TreeWalker.getInstance().h();
        d.c();
    }

    public void e() {
        TreeWalker.getInstance().j();
        b.g().f();
        d.d();
    }
}
