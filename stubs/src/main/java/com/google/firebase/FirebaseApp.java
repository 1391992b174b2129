// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common), which no registry
// here serves: it keeps the application context (and options) that initializeApp is given.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;
    private final FirebaseOptions options;

    private FirebaseApp(Context context, FirebaseOptions options) {
        this.context = context;
        this.options = options;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        return initializeApp(context, FirebaseOptions.fromResource(context));
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext() != null ? context.getApplicationContext() : context, options);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
