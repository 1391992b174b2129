/*
 * Turns the inherited field d into a string with toString in doInBackground. In onPostExecute it
 * passes that string and the inherited value e to d().a on each registry session whose c() id is
 * in the inherited set c_3, then runs the parent's onPostExecute.
 */
package com.iab.omid.library.tappx.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

public class e extends a {

    public e(b.b_2 jSONCreaterProvider, HashSet<String> hashSet, JSONObject jSONObject, long timestamp) {
        super(jSONCreaterProvider, hashSet, jSONObject, timestamp);
    }

    @Override
    public String doInBackground(Object... objArr) {
        return d.toString();
    }

    @Override
    public void onPostExecute(String str) {
        b(str);
        super.onPostExecute(str);
    }

    // Hands the JSON to every registered session whose id is in the set.
    private void b(String str) {
        com.iab.omid.library.tappx.internal.c registry = com.iab.omid.library.tappx.internal.c.c();
        // Without a registry the string is not delivered to any session.
        if (registry != null) {
            for (com.iab.omid.library.tappx.adsession.a adSession : registry.b()) {
                if (c_3.contains(adSession.c())) {
                    adSession.d().a(str, e);
                }
            }
        }
    }
}
