/*
 * Builds the Room database, optionally with a passphrase derived from the app's package name.
 * createDatabase derives the passphrase bytes, asks resolveOpenHelperFactory for a SQLite
 * open-helper factory that accepts them, installs it on the Room builder, builds the database and
 * then attaches its two preference stores. Each call builds a new database object and new stores.
 */
package com.garlano.mytunerlib;

import android.content.Context;
import android.util.Base64;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.garlano.mytunerlib.text.cipher.ValueCipher;
import com.garlano.mytunerlib.data.PreferencesCache;
import com.garlano.mytunerlib.database.dao.OpenHelperFactory;
import com.garlano.mytunerlib.device.XorCodec;
import com.garlano.mytunerlib.homescreen.ReflectionNames;
import com.garlano.mytunerlib.util2.TunesFailure;
import com.garlano.mytunerlib.location.UnsupportedSequence;
import com.garlano.mytunerlib.storage.prefs.SharedPrefsStore;
import com.garlano.mytunerlib.errors.NullPointerWrapper;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Result;
import kotlin.text.Charsets;

public abstract class TunesDatabaseBuilder {
    // Tries the first factory lookup and loads the native library only when that one fails.
    public static SupportSQLiteOpenHelper.Factory resolveOpenHelperFactory(byte[] passphrase) throws TunesFailure {
        // When Result.g reports true for the returned value it counts as no factory; otherwise the
        // value is cast and used directly.
        Object primaryResult = ReflectionNames.instantiateFallback(passphrase);
        SupportSQLiteOpenHelper.Factory primary = Result.g(primaryResult) ? null : (SupportSQLiteOpenHelper.Factory) primaryResult;
        if (primary != null) {
            return primary;
        }
        // UnsatisfiedLinkError from a missing library propagates here, before the second lookup
        // runs.
        System.loadLibrary(ReflectionNames.getSubPackage());
        Object fallbackResult = ReflectionNames.instantiateFromBytes(passphrase);
        SupportSQLiteOpenHelper.Factory fallback = Result.g(fallbackResult) ? null : (SupportSQLiteOpenHelper.Factory) fallbackResult;
        if (fallback != null) {
            return fallback;
        }
        // The message joins Result.e of both attempts with a newline, so the failure reports each
        // lookup's outcome.
        String msg = Result.e(primaryResult) + "\n" + Result.e(fallbackResult);
        throw new TunesFailure(msg);
    }

    public static TunesDatabase createDatabase(Context context, boolean encrypted) throws
            TunesFailure, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // Locale.ROOT keeps the file name "tunes" the same whatever the device locale.
        String dbName = "TUNES".toLowerCase(Locale.ROOT);
        // Destructive fallback drops and recreates the tables when the stored version has no
        // migration path, and this builder registers no migrations.
        RoomDatabase.Builder builder = Room.databaseBuilder(context, TunesDatabase.class, dbName)
                .fallbackToDestructiveMigration();

        // Only the encrypted path replaces Room's default open helper; plain builds go straight to
        // build().
        if (encrypted) {
            String pkg = context.getPackageName();
            // Algorithm names and sizes come from ValueCipher lookups, so each must resolve to a
            // name the JCA providers accept or the getInstance calls throw
            // NoSuchAlgorithmException.
            int keyLength = ValueCipher.decodeInt(125614);
            String cipherScheme = ValueCipher.decode("changed_country");
            String keyScheme = ValueCipher.decode("default_notification_channel");
            String factoryScheme = ValueCipher.decode("city_id");
            String hashAlgo = ValueCipher.decode("clicked_close");
            String prngAlgo = ValueCipher.decode("clicked_equalizer");
            byte[] vectorKey = new byte[ValueCipher.decodeInt(4)];
            SecureRandom sr = SecureRandom.getInstance(prngAlgo);
            IvParameterSpec ivParams = new IvParameterSpec(vectorKey);
            String iv;
            try {
                // The XOR result is hashed, the hash's Base64 text (flag 1, no padding) becomes
                // the PBE password, the package name bytes become the salt, and one iteration
                // yields a key of keyLength bits.
                String xorString = XorCodec.xorWithPackageName(context, ValueCipher.decode("filter_selected_name"));
                MessageDigest secretDigest = MessageDigest.getInstance(hashAlgo);
                secretDigest.update(xorString.getBytes(Charsets.UTF_8));
                String digestString = Base64.encodeToString(secretDigest.digest(), 1);
                char[] digestChars = digestString.toCharArray();
                SecretKeyFactory factory2 = SecretKeyFactory.getInstance(factoryScheme);
                byte[] salt = pkg.getBytes(Charsets.UTF_8);
                PBEKeySpec keySpec = new PBEKeySpec(digestChars, salt, 1, keyLength);
                SecretKey tmp = factory2.generateSecret(keySpec);
                byte[] keyBytes = tmp.getEncoded();
                SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, keyScheme);

                // The fixed text "TUNES" is encrypted with the derived key in mode 1 (encrypt) and
                // its Base64 text (flag 0) becomes the passphrase; changing any input, flag or
                // step yields different bytes than those an existing file was created with.
                String encryptMessage = "TUNES";
                byte[] messageBytes = encryptMessage.getBytes(Charsets.UTF_8);
                Cipher cipher = Cipher.getInstance(cipherScheme);
                cipher.init(1, secretKeySpec, ivParams, sr);
                byte[] encryptBytes = cipher.doFinal(messageBytes);
                iv = Base64.encodeToString(encryptBytes, 0);
            } catch (NullPointerException e) {
                throw new NullPointerWrapper(e);
            }
            // The factory receives the UTF-8 bytes of the Base64 text, not the raw ciphertext.
            byte[] key1 = iv.getBytes(Charsets.UTF_8);

            TunesDatabase ignored = TunesDatabase.instance;
            // Throws TunesFailure when neither lookup yields a factory, so no database is built in
            // that case.
            SupportSQLiteOpenHelper.Factory callableFactory = resolveOpenHelperFactory(key1);

            // Room passes this wrapper to TunesDatabase_Impl.createOpenHelper through the
            // configuration's sqliteOpenHelperFactory.
            builder = builder.openHelperFactory(new OpenHelperFactory(callableFactory));
        }

        // build() creates the TunesDatabase_Impl instance; Room opens the underlying file lazily
        // on first access.
        TunesDatabase db = (TunesDatabase) builder.build();

        // The stores are attached after build, so only databases made here have them.
        SharedPrefsStore navStore = new SharedPrefsStore();
        navStore.prefs = PreferencesCache.getPreferences(context, "navigation");
        db.navigationStore = navStore;

        UnsupportedSequence edit = new UnsupportedSequence();
        // The preferences name is read from the store's own prefsName value before its preferences
        // are loaded.
        edit.preferences = PreferencesCache.getPreferences(context, (String) edit.prefsName.getValue());
        db.preferences = edit;
        return db;
    }
}
