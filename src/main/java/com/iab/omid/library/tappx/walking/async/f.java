package com.iab.omid.library.tappx.walking.async;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class f extends a {

    public f(b.b_2 jSONCreaterProvider, HashSet<String> hashSet, JSONObject jSONObject, long timestamp) {
        super(jSONCreaterProvider, hashSet, jSONObject, timestamp);
    }

    @Override
    public String doInBackground(Object... objArr) {
        // Nothing to send when the JSON matches the one already held by the provider
        if (com.iab.omid.library.tappx.utils.c.h(d, b.a())) {
            return null;
        }
        // The new JSON is stored before it is returned, so the next identical snapshot is skipped.
        b.a(d);
        return d.toString();
    }

    @Override
    public void onPostExecute(String str) {
        // A null result means the JSON was unchanged, so no session is notified, but the base
        // post-execute still runs.
        if (!TextUtils.isEmpty(str)) {
            b(str);
        }
        super.onPostExecute(str);
    }

    // Hands the JSON to every registered session whose id is in the set.
    private void b(String str) {
        com.iab.omid.library.tappx.internal.c registry = com.iab.omid.library.tappx.internal.c.c();
        if (registry != null) {
            for (com.iab.omid.library.tappx.adsession.a adSession : registry.b()) {
                if (c_3.contains(adSession.c())) {
                    adSession.d().b(str, e);
                }
            }
        }
    }
}
