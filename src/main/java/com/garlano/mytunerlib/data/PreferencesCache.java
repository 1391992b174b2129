package com.garlano.mytunerlib.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;

import com.garlano.mytunerlib.device.XorCodec;

public abstract class PreferencesCache {

    public static final LinkedHashMap<String, SharedPreferences> instances = new LinkedHashMap<String, SharedPreferences>();
    public static final Object lock = new Object();

    // One encrypted wrapper per preferences file, created under the lock.
    public static SharedPreferences getPreferences(Context context, String prefName) {
        SharedPreferences existing = instances.get(prefName);
        if (existing != null) {
            return existing;
        } else {
            synchronized (lock) {
                // Read again under the lock so two threads that both missed above create only one
                // wrapper per name.
                SharedPreferences encrypted = instances.get(prefName);
                if (encrypted == null) {
                    String keyName = XorCodec.xorWithPackageName(context, prefName);
                    // Mode 0 is private mode. The wrapper is cached by the plain file name, not by
                    // the derived key name.
                    encrypted = new EncryptedSharedPreferences(context.getSharedPreferences(prefName, 0), keyName, context);
                    instances.put(prefName, encrypted);
                }

                return encrypted;
            }
        }
    }
}
