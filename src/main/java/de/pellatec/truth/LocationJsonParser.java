/*
 * Parses location records from Gson JSON into LocationEntry lists. parseLocationArray passes each
 * array element to parseLocationObject and flattens the resulting lists into one. Each object
 * needs a "gh" string, a "cc" string and a "pc" array. The "pc" contents decide whether the object
 * yields one entry or one entry per suffix, and all entries built from one object share a single
 * timestamp.
 */
package de.pellatec.truth;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class LocationJsonParser {
    public static final List parseLocationArray(JsonArray array) {
        Collection lists = new ArrayList<>();
        Iterator<JsonElement> iterator = array.iterator();
        while (iterator.hasNext()) {
            // Elements that yield no object here are skipped rather than failing the whole array.
            JsonObject object = ConfigResult.asJsonObjectOrNull(iterator.next());
            List entries;
            if (object != null) {
                entries = parseLocationObject(object);
            } else {
                entries = null;
            }
            if (entries != null) {
                lists.add(entries);
            }
        }
        // Concatenates the lists in array order: [a] and [b, c] become [a, b, c].
        return CollectionsKt.flatten(lists);
    }

    public static final List parseLocationObject(JsonObject object) {
        JsonElement geohashElement = ConfigResult.getMember(object, "gh");
        String geohash;
        if (geohashElement != null) {
            geohash = geohashElement.getAsString();
        } else {
            geohash = null;
        }
        // A missing "gh" ends this object with an empty list; a value that is not a primitive,
        // such as a JSON object, makes getAsString throw instead.
        if (geohash == null) {
            return CollectionsKt.emptyList();
        }
        JsonElement countryElement = ConfigResult.getMember(object, "cc");
        String countryCode = countryElement != null ? countryElement.getAsString() : null;
        // A missing "cc" also gives an empty list, even when "gh" was found.
        if (countryCode == null) {
            return CollectionsKt.emptyList();
        }
        JsonElement postalElement = ConfigResult.getMember(object, "pc");
        // A missing "pc", or one that is not an array, falls through to the empty list at the end
        // of the method.
        if (postalElement != null) {
            JsonArray postalEntries = ConfigResult.asJsonArrayOrNull(postalElement);
            if (postalEntries != null) {
                // Read once, so every entry from this object carries the same time.
                long timestamp = System.currentTimeMillis();
                if (postalEntries.isEmpty()) {
                    // An empty "pc" array still yields one entry, holding the plain geohash and
                    // null where the key would go.
                    return CollectionsKt.listOf(new LocationEntry(0L, countryCode, geohash, null, timestamp));
                }
                ArrayList result = new ArrayList<>();
                // Each entry object maps its first key to suffixes that are appended to the geohash.
                for (JsonElement entry : postalEntries) {
                    JsonObject entryObject;
                    JsonElement suffixesElement;
                    JsonArray suffixes;
                    Collection entries;
                    String key;
                    // The entry must be an object whose first key maps to an array. Only that
                    // first key is read, and an entry that fails any of these checks contributes
                    // nothing.
                    if (entry != null && (entryObject = ConfigResult.asJsonObjectOrNull(entry)) != null
                            && (key = (String) CollectionsKt.firstOrNull(entryObject.keySet())) != null
                            && (suffixesElement = ConfigResult.getMember(entryObject, key)) != null
                            && (suffixes = ConfigResult.asJsonArrayOrNull(suffixesElement)) != null) {
                        // An empty suffix array gives one entry with the plain geohash under the
                        // key.
                        if (suffixes.isEmpty()) {
                            entries = CollectionsKt.listOf(new LocationEntry(0L, countryCode, geohash, key, timestamp));
                        } else {
                            entries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(suffixes, 10));
                            Iterator suffixIterator = suffixes.iterator();
                            while (suffixIterator.hasNext()) {
                                // Example: gh "u3" with the entry {"k": ["a", "b"]} gives two
                                // entries, for cells "u3a" and "u3b", both under key "k".
                                String cellHash = geohash + ((JsonElement) suffixIterator.next()).getAsString();
                                entries.add(new LocationEntry(0L, countryCode, cellHash, key, timestamp));
                            }
                        }
                    } else {
                        entries = CollectionsKt.emptyList();
                    }
                    CollectionsKt.addAll(result, entries);
                }
                return result;
            }
        }
        return CollectionsKt.emptyList();
    }
}
