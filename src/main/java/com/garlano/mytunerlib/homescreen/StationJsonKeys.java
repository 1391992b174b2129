package com.garlano.mytunerlib.homescreen;

import com.garlano.mytunerlib.keys.StringAppender;
import com.garlano.mytunerlib.support.callbacks.utils.JsonFieldReader;
import com.garlano.mytunerlib.support.callbacks.utils.coroutines.CharLiterals;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Parses a JSON payload into a {@link StationPage} of {@link RatingItem} entries.
 * The field keys are assembled at runtime from CharLiterals fragments.
 */
public abstract class StationJsonKeys {

    /**
     * Each key must match the payload's field name exactly, so the fragment order matters.
     */
    public static final String getNameKey() {
        CharLiterals literals = CharLiterals.INSTANCE;
        return literals.n() + literals.l() + CharLiterals.c() + CharLiterals.x()
                + literals.w() + literals.l() + literals.G() + literals.r() + literals.G() + literals.C() + literals.m() + literals.i();
    }
    public static final String getUrlKey() {
        CharLiterals literals = CharLiterals.INSTANCE;
        return literals.j() + literals.D() + literals.i() + literals.l() + literals.G() + literals.i() + literals.m() + CharLiterals.x()
                + literals.l() + literals.G() + CharLiterals.x() + literals.n() + literals.r() + literals.w() + literals.w()
                + literals.r() + literals.z();
    }
    public static final String getSchemeKey() {
        CharLiterals literals = CharLiterals.INSTANCE;
        return literals.k() + literals.i() + literals.F() + literals.v() + literals.l() + literals.z() + literals.v() + literals.i() + literals.z();
    }
    public static final String getListKey() {
        CharLiterals literals = CharLiterals.INSTANCE;
        return literals.h() + literals.F() + literals.C() + literals.u() + literals.m() + literals.r() + literals.u() + literals.k()
                + CharLiterals.x() + literals.h() + literals.F()
                + CharLiterals.c() + literals.i() + literals.z();
    }
    public static final String getCountryKey() {
        CharLiterals literals = CharLiterals.INSTANCE;
        return literals.w() + literals.l() + literals.z() + literals.G() + CharLiterals.x() + literals.r() + literals.u() + literals.m()
                + literals.i() + CharLiterals.c();
    }
    public static final String getIdKey() {
        CharLiterals literals = CharLiterals.INSTANCE;
        return literals.n() + literals.r() + literals.u() + CharLiterals.x() + literals.w() + literals.l() + literals.G() + literals.r()
                + literals.G() + literals.C() + literals.m() + literals.i();
    }
    public static final String getStatusKey() {
        CharLiterals literals = CharLiterals.INSTANCE;
        return literals.D() + literals.i() + literals.k() + literals.r() + literals.F() + literals.u() + CharLiterals.x() + literals.j()
                + literals.v() + literals.i() + literals.j() + literals.p() + literals.z() + literals.C() + literals.n();
    }
    public static final String getTimestampKey() {
        CharLiterals literals = CharLiterals.INSTANCE;
        return literals.D() + literals.i() + literals.k() + literals.r() + literals.F() + literals.u() + CharLiterals.x() + literals.z()
                + literals.r() + literals.b() + literals.i();
    }
    public static final String getCodecKey() {
        CharLiterals literals = CharLiterals.INSTANCE;
        return literals.n() + literals.r() + literals.u() + CharLiterals.x() + literals.w() + literals.F() + literals.u() + literals.k()
                + literals.r() + literals.G() + literals.C() + literals.m() + literals.i();
    }
    public static final String getBitrateKey() {
        CharLiterals literals = CharLiterals.INSTANCE;
        return literals.i() + literals.y() + literals.F() + literals.j() + literals.v() + CharLiterals.x() + literals.z() + literals.G()
                + literals.l() + literals.D() + literals.G();
    }
    public static final String getGenreKey() {
        CharLiterals literals = CharLiterals.INSTANCE;
        return literals.n() + literals.l() + CharLiterals.c() + CharLiterals.x()
                + literals.w() + literals.F() + literals.u() + literals.k() + literals.r() + literals.G() + literals.C() + literals.m() + literals.i();
    }
    public static final String getTypeKey() {
        CharLiterals literals = CharLiterals.INSTANCE;
        return literals.r() + literals.m();
    }
    public static final String getValueKey() {
        CharLiterals literals = CharLiterals.INSTANCE;
        return literals.u() + literals.l() + literals.n() + literals.i();
    }
    public static final String getLogoKey() {
        CharLiterals literals = CharLiterals.INSTANCE;
        return literals.i() + literals.y() + literals.F() + literals.j() + literals.v() + CharLiterals.x() + literals.i() + literals.u()
                + literals.m();
    }

    /**
     * Returns null when the payload is not a JSON object or has no list array. Otherwise it
     * returns a page, possibly empty. Malformed JSON throws from JsonParser.parseString and is not
     * caught here.
     */
    public static final StationPage parseStationList(String payload) {
        JsonObject response = JsonFieldReader.getJsonObject(JsonParser.parseString(payload));
        if (response == null) return null;
        JsonArray stationsArr = JsonFieldReader.getJsonArray(response, StationJsonKeys.getListKey());
        if (stationsArr == null) return null;

        String statusKey = StationJsonKeys.getStatusKey();
        String nameKey = StationJsonKeys.getNameKey();
        String idKey = StationJsonKeys.getIdKey();
        String genreKey = StationJsonKeys.getGenreKey();
        String codecKey = StationJsonKeys.getCodecKey();
        String bitrateKey = StationJsonKeys.getBitrateKey();
        String logoKey = StationJsonKeys.getLogoKey();
        String urlKey = StationJsonKeys.getUrlKey();
        CharLiterals literals = CharLiterals.INSTANCE;
        // The type key is built from CharLiterals fields; getTypeKey() supplies a different key,
        // used below as typeIdKey.
        StringBuilder typeKeyBuilder = new StringBuilder()
                .append(CharLiterals.w)
                .append(CharLiterals.r)
                .append(CharLiterals.g)
                .append(CharLiterals.d)
                .append(CharLiterals.v)
                .append(CharLiterals.h)
                .append(CharLiterals.g);
        String typeKey = StringAppender.appendAll(typeKeyBuilder, CharLiterals.c, CharLiterals.d, CharLiterals.v, CharLiterals.c)
                .append(CharLiterals.o)
                .append(CharLiterals.l)
                .append(CharLiterals.n)
                .append(CharLiterals.n)
                .append(CharLiterals.l)
                .append(CharLiterals.u)
                .toString();
        String typeIdKey = StationJsonKeys.getTypeKey();
        String valueKey = StationJsonKeys.getValueKey();

        ArrayList items = new ArrayList<>();

        // Entries that are not objects, or that lack any key, are skipped without error, so the
        // page can hold fewer items than the array.
        for (JsonElement itemEl : stationsArr) {
            JsonObject itemObj = JsonFieldReader.getJsonObject(itemEl);
            RatingItem item = null;

            // Every key must be present; the long and name fields are only read, not kept.
            read:
            if (itemObj != null) {
                JsonElement statusEl = itemObj.get(statusKey);
                if (statusEl == null) break read;
                // These getters can throw on a value of the wrong kind, such as a non-numeric
                // string, and that ends the whole parse instead of skipping the entry.
                String status = statusEl.getAsString();
                if (status == null) break read;
                JsonElement nameEl = itemObj.get(nameKey);
                if (nameEl == null) break read;
                double nameValue = nameEl.getAsDouble();
                JsonElement idEl = itemObj.get(idKey);
                if (idEl == null) break read;
                double idValue = idEl.getAsDouble();
                JsonElement genreEl = itemObj.get(genreKey);
                if (genreEl == null) break read;
                double genreValue = genreEl.getAsDouble();
                JsonElement codecEl = itemObj.get(codecKey);
                if (codecEl == null) break read;
                double codecValue = codecEl.getAsDouble();
                JsonElement bitrateEl = itemObj.get(bitrateKey);
                if (bitrateEl == null) break read;
                // The parse still matters even though the value is dropped: a non-numeric field
                // throws out of parseStationList.
                bitrateEl.getAsLong();
                JsonElement logoEl = itemObj.get(logoKey);
                if (logoEl == null) break read;
                logoEl.getAsLong();
                JsonElement urlEl = itemObj.get(urlKey);
                if (urlEl == null) break read;
                urlEl.getAsLong();
                JsonElement typeEl = itemObj.get(typeKey);
                if (typeEl == null) break read;
                typeEl.getAsLong();
                JsonElement typeIdEl = itemObj.get(typeIdKey);
                if (typeIdEl == null) break read;
                typeIdEl.getAsLong();
                JsonElement valueEl = itemObj.get(valueKey);
                // The value field must be present and readable as a string, but it is not stored.
                if (valueEl == null || valueEl.getAsString() == null) break read;

                // Argument order is the status, then the name, id, genre and codec numbers.
                item = new RatingItem(status, nameValue, idValue, genreValue, codecValue);
            }
            if (item != null) {
                items.add(item);
            }
        }

        // Items keep the order of the source array.
        return new StationPage(items);
    }
}
