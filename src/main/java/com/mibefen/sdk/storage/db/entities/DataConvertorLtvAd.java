/*
 * Maps an LtvAd to ContentValues for writing and rebuilds one from the current row of a Cursor for
 * reading. Twelve fields are stored as plain values, and the set of blocked triggers is stored as
 * a JSON string using the shared Gson instance. A null ad gives empty ContentValues, and a null or
 * empty cursor gives null.
 */
package com.mibefen.sdk.storage.db.entities;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.features.ltv.LtvAd;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Set;

import p.haeg.mediation.DataConvertor;
import p.haeg.mediation.ErrorLogger;

/**
 * Converts LtvAd to and from database rows. The keys written in toContentValues(LtvAd) and the column indexes
 * read in convert(Cursor) must stay in the same order.
 */
public class DataConvertorLtvAd extends DataConvertor<LtvAd> {

    @NonNull
    public ContentValues toContentValues(LtvAd ltvAd) {
        ContentValues cv = new ContentValues();

        // A null ad gives back an empty ContentValues instead of failing, so the caller must
        // handle a row with no values.
        if (ltvAd != null) {

            cv.put("puuid", ltvAd.getPimp_id());
            cv.put("iuuid", ltvAd.getImp_id());
            cv.put("padf", ltvAd.getPadf());
            cv.put("cid", ltvAd.getCreative_id());
            cv.put("me", ltvAd.getMediation());
            cv.put("me_ver", ltvAd.getMediation_ver());
            cv.put("an", ltvAd.getAd_network());
            cv.put("an_ver", ltvAd.getAd_network_ver());
            cv.put("lt", ltvAd.getAd_loaded_ts());
            cv.put("dt", ltvAd.getAd_display_ts());
            cv.put("ct", ltvAd.getAd_close_ts());
            cv.put("rev", ltvAd.getRevenue());
            // If serialization throws JsonIOException, the error is logged and the
            // blocked_triggers key is left out, while the other twelve values are still returned.
            try {
                cv.put("blocked_triggers", a.toJson(ltvAd.getBlocked_triggers()));
            } catch (JsonIOException e) {
                ErrorLogger.log(e);
            }
        }

        return cv;
    }

    /**
     * The same Gson instance encodes and decodes the trigger set, so both directions use identical
     * default settings.
     */
    public final Gson a = new GsonBuilder().create();

    @Nullable
    @Override
    public LtvAd convert(Cursor cursor) {
        LtvAd ltvAd = null;
        // getCount only checks that rows exist. Values come from the cursor's current position, so
        // the caller must already have moved it onto a row.
        if (cursor != null && cursor.getCount() >= 1) {
            ltvAd = new LtvAd();
            // Column 0 is never read. Indexes 1-13 follow the key order in toContentValues(LtvAd): puuid, iuuid,
            // padf ... blocked_triggers.
            ltvAd.setPimp_id(cursor.getString(1));
            ltvAd.setImp_id(cursor.getString(2));
            ltvAd.setPadf(cursor.getInt(3));
            ltvAd.setCreative_id(cursor.getString(4));
            ltvAd.setMediation(cursor.getInt(5));
            ltvAd.setMediation_ver(cursor.getString(6));
            ltvAd.setAd_network(cursor.getInt(7));
            ltvAd.setAd_network_ver(cursor.getString(8));
            ltvAd.setAd_loaded_ts(cursor.getLong(9));
            ltvAd.setAd_display_ts(cursor.getLong(10));
            ltvAd.setAd_close_ts(cursor.getLong(11));
            ltvAd.setRevenue(cursor.getDouble(12));
            try {
                // The TypeToken keeps the generic element type, so Gson builds a Set of Integer
                // instead of a raw collection.
                Type type = new TypeToken<Set<Integer>>() {}.getType();
                // Any decoding failure, such as a null column or malformed JSON, is silently
                // ignored. The blocked triggers are then never set, but every other field is still
                // returned.
                ltvAd.setBlocked_triggers(a.fromJson(cursor.getString(13), type));
            } catch (Exception ex) {
            }
        }

        return ltvAd;
    }
}
