package com.garlano.mytunerlib.data;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Set;

import kotlin.NotImplementedError;
import kotlin.collections.CollectionsKt;

import com.garlano.mytunerlib.core.tracking.Encryptor;

/**
 * Editor that encrypts every key, and every value it writes, under the namespace before passing
 * them to the wrapped editor.
 */
public final class EncryptedPrefsEditor implements SharedPreferences.Editor {

    public final SharedPreferences.Editor delegate;

    public final Encryptor cipher;

    public final String namespace;

    public EncryptedPrefsEditor(SharedPreferences.Editor delegate, Encryptor cipher, String namespace) {
        this.delegate = delegate;
        this.cipher = cipher;
        this.namespace = namespace;
    }

    @Override
    public final SharedPreferences.Editor putString(String key, String value) {
        // A null value stays null and is not encrypted, so the delegate stores a null for that
        // key.
        return delegate.putString(cipher.encrypt(namespace, key),
                value == null ? null : cipher.encrypt(namespace, value));
    }

    @Override
    public final SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        // Only the key is encrypted here; each member of the set is encrypted separately below.
        String encryptedKey = cipher.encrypt(namespace, key);
        Set<String> encryptedValues;
        if (values != null) {
            ArrayList<String> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(values, 10));
            for (String value : values) {
                list.add(cipher.encrypt(namespace, value));
            }
            // A null set is passed through as null; an empty set becomes an empty encrypted set.
            encryptedValues = CollectionsKt.toSet(list);
        } else {
            encryptedValues = null;
        }
        return delegate.putStringSet(encryptedKey, encryptedValues);
    }

    @Override
    public final SharedPreferences.Editor putInt(String key, int value) {
        // Numbers and booleans are stored as encrypted text, not typed values. Reading back needs
        // parsing: 42 becomes the encrypted form of "42".
        String text = String.valueOf(value);
        return delegate.putString(cipher.encrypt(namespace, key), text == null ? null : cipher.encrypt(namespace, text));
    }

    @Override
    public final SharedPreferences.Editor putLong(String key, long value) {
        String text = String.valueOf(value);
        return delegate.putString(cipher.encrypt(namespace, key), text == null ? null : cipher.encrypt(namespace, text));
    }

    @Override
    public final SharedPreferences.Editor putFloat(String key, float value) {
        String text = String.valueOf(value);
        return delegate.putString(cipher.encrypt(namespace, key), text == null ? null : cipher.encrypt(namespace, text));
    }

    @Override
    public final SharedPreferences.Editor putBoolean(String key, boolean value) {
        String text = String.valueOf(value);
        return delegate.putString(cipher.encrypt(namespace, key), text == null ? null : cipher.encrypt(namespace, text));
    }

    @Override
    public final SharedPreferences.Editor remove(String key) {
        // The key must be encrypted the same way as in the put methods, or the stored entry is not
        // matched.
        return delegate.remove(cipher.encrypt(namespace, key));
    }

    @Override
    public final SharedPreferences.Editor clear() {
        // Removes every entry in the wrapped file, including entries not written through this
        // editor.
        return delegate.clear();
    }

    @Override
    public final boolean commit() {
        return delegate.commit();
    }

    // Only commit() is supported by this editor.
    @Override
    public final void apply() {
        throw new NotImplementedError();
    }
}
