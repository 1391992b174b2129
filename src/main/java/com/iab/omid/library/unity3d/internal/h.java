/*
 * Shared singleton that passes device volume and activity changes on. a(float) records the volume
 * and pushes it to each session from the cached c registry. a(boolean) calls TreeWalker h() when
 * true and g() when false. a(Context) builds the volume observer held in d, and it must run before
 * d() or e(), because both call methods on that field. d() registers this instance with b.g() and
 * then calls b.g().e().
 */
package com.iab.omid.library.unity3d.internal;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.unity3d.walking.TreeWalker;

import java.util.Iterator;

public class h implements d.a, com.iab.omid.library.unity3d.devicevolume.c {
    private float a = 0.0f;
    private final com.iab.omid.library.unity3d.devicevolume.b c_3;
    private c e;
    private final com.iab.omid.library.unity3d.devicevolume.e b_4;
    private com.iab.omid.library.unity3d.devicevolume.d d;
    private static h f;

    /**
     * Calls c.c() only on first use and reuses the cached result after that.
     */
    private c a() {
        if (this.e == null) {
            this.e = c.c();
        }
        return this.e;
    }

    @Override
    public void a(float volume) {
        // Stored before the sessions are updated, so b() returns it from then on; b() gives 0.0
        // until the first call.
        this.a = volume;
        Iterator<com.iab.omid.library.unity3d.adsession.a> it = a().a().iterator();
        while (it.hasNext()) {
            it.next().getAdSessionStatePublisher().a(volume);
        }
    }

    public void a(Context context) {
        com.iab.omid.library.unity3d.devicevolume.a volumeSettings = this.c_3.a();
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

    public h(com.iab.omid.library.unity3d.devicevolume.e volumeObserverFactory, com.iab.omid.library.unity3d.devicevolume.b volumeConfigProvider) {
        this.b_4 = volumeObserverFactory;
        this.c_3 = volumeConfigProvider;
    }

    /**
     * The first call builds the instance from a new config provider and observer factory; every
     * later call returns that same object.
     */
    public static h c() {
        if (f == null) {
            com.iab.omid.library.unity3d.devicevolume.b volumeConfigProvider = new com.iab.omid.library.unity3d.devicevolume.b();
            com.iab.omid.library.unity3d.devicevolume.e volumeObserverFactory = new com.iab.omid.library.unity3d.devicevolume.e();
            f = new h(volumeObserverFactory, volumeConfigProvider);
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
