// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue (firebase-config), which no
// registry here serves: a string value and the source it came from.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    long asLong();

    double asDouble();

    String asString();

    boolean asBoolean();

    int getSource();
}
