/*
 * Reads and writes typed values in the app's default SharedPreferences, with each key given as a
 * string resource id that is resolved to its text on every call. Every writer goes through edit2,
 * which opens an editor, lets a lambda stage one change and then commits it with apply. Because
 * apply updates memory at once and writes to disk later, a read right after a put already sees the
 * new value.
 */
package com.garlano.mytuner.dataprovider.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.StringRes;
import androidx.preference.PreferenceManager;

public abstract class PreferenceHelper {

    /**
     * Stages changes on the editor it is given; edit2 applies them after this returns.
     */
    public interface EditorAction {
        void apply(SharedPreferences.Editor editor);
    }

    /**
     * Changes are applied only after action returns; if action throws, apply is never reached and
     * nothing is stored.
     */
    public static void edit2(Context context, EditorAction action) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        action.apply(editor);
        editor.apply();
    }

    public static int getInt2(Context context, @StringRes int key, int defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The default is returned only when the key is absent; a key holding another type makes
        // getInt throw ClassCastException, and the other getters behave the same way.
        return prefs.getInt(context.getString(key), defaultValue);
    }

    public static long getLong2(Context context, @StringRes int key, long defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong(context.getResources().getString(key), defaultValue);
    }

    public static String getString2(Context context, @StringRes int key, String defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(context.getResources().getString(key), defaultValue);
    }

    /**
     * A missing key reads as an empty string rather than null.
     */
    public static String getString3(Context context, @StringRes int key) {
        return getString2(context, key, "");
    }

    public static boolean getBoolean2(Context context, @StringRes int key, boolean defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(context.getResources().getString(key), defaultValue);
    }

    public static void putString(Context context, @StringRes int key, String value) {
        // A null value returns early without touching the stored entry, so this method cannot
        // clear a key.
        if (value == null) {
            return;
        }
        edit2(context, editor -> {
            editor.putString(context.getResources().getString(key), value);
        });
    }

    /**
     * Each put opens its own editor and calls apply, so several puts in a row are separate
     * commits; call edit2 directly to stage them together.
     */
    public static void putInt(Context context, @StringRes int key, int value) {
        edit2(context, editor -> {
            editor.putInt(context.getResources().getString(key), value);
        });
    }

    public static void putLong(Context context, @StringRes int key, long value) {
        edit2(context, editor -> {
            editor.putLong(context.getResources().getString(key), value);
        });
    }

    public static void putBoolean(Context context, @StringRes int key, boolean value) {
        edit2(context, editor -> {
            editor.putBoolean(context.getResources().getString(key), value);
        });
    }
}
