// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging), which no
// registry here serves: a plain Service whose callbacks the app overrides; nothing delivers
// messages or tokens to it but a direct call.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
