// Stand-in for Firebase's FirebaseOptions: the application id and API key an app is set up with,
// read from the google-services string resources (none when the app carries no google_app_id).
package com.google.firebase;

import android.content.Context;

public final class FirebaseOptions {
    private final String applicationId;
    private final String apiKey;

    private FirebaseOptions(String applicationId, String apiKey) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
    }

    public static FirebaseOptions fromResource(Context context) {
        String applicationId = string(context, "google_app_id");
        if (applicationId == null) return null;
        return new FirebaseOptions(applicationId, string(context, "google_api_key"));
    }

    private static String string(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getApiKey() {
        return apiKey;
    }
}
