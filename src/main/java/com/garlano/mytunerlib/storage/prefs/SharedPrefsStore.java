package com.garlano.mytunerlib.storage.prefs;

import android.content.SharedPreferences;

import com.garlano.mytunerlib.dao2.ItemDao;
import com.garlano.mytunerlib.model2.StoredItem;
import com.garlano.mytunerlib.model2.TrackRecord;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Implementation of ItemDao that persists tracking entries as JSON in SharedPreferences.
 *
 * Entry ID = the entry's timestamp field.
 * One SharedPreferences entry per record, keyed by its timestamp string.
 */
public final class SharedPrefsStore implements ItemDao {

    public SharedPreferences prefs;

    /**
     * Removes every key in this preferences file, including keys not written by saveEntry;
     * commit() blocks until the write finishes.
     */
    @Override
    public final void clear2() {
        prefs.edit().clear().commit();
    }

    @Override
    public final int count(long j) {
        return -1;
    }

    @Override
    public final long getIdOf(StoredItem trackingEntry) {
        // Persists the record and returns its timestamp; an existing entry under the same
        // timestamp is overwritten.
        return saveEntry((TrackRecord) trackingEntry);
    }

    @Override
    public final List<TrackRecord> findByType(int i) {
        ArrayList<TrackRecord> results = new ArrayList<>();
        // Only the entries stored under the keys "1" to "5" are read.
        for (long keyIndex = 1; keyIndex <= 5; keyIndex++) {
            String key = String.valueOf(keyIndex);
            // Keys with no stored value give null and are skipped, so the list may be empty.
            String json = prefs.getString(key, null);
            if (json != null) {
                results.add(parseEntry(json));
            }
        }
        return results;
    }

    @Override
    public final int getIndex(long j) {
        return 0;
    }

    @Override
    public final StoredItem findAt(long j) {
        return null;
    }

    @Override
    public final List<TrackRecord> findPage(int i) {
        return findByType(i);
    }

    @Override
    public final long getSortKey(StoredItem item) {
        // Both branches yield entry.timestamp; the lookup only decides whether the record is
        // written first.
        TrackRecord entry = (TrackRecord) item;
        String json = prefs.getString(String.valueOf(entry.timestamp), null);
        TrackRecord found = json != null ? parseEntry(json) : null;
        return found == null ? saveEntry(entry) : entry.timestamp;
    }

    @Override
    public final List<TrackRecord> searchByName(int i, String query) {
        return findByType(1);
    }

    @Override
    public final int insertAll(ArrayList arrayList) {
        return 0;
    }

    @Override
    public final StoredItem insertItem(String str, long j) {
        return null;
    }

    @Override
    public final StoredItem createItem(String str, int i) {
        return (TrackRecord) CollectionsKt.firstOrNull(findByType(1));
    }

    @Override
    public final List<Long> getMatching(List trackRecords) {
        ArrayList<Long> results = new ArrayList<>();
        // Unchecked cast, so a non-TrackRecord element throws ClassCastException. The result keeps
        // input order, with one id per record.
        for (TrackRecord entry : (List<TrackRecord>) trackRecords) {
            String json = prefs.getString(String.valueOf(entry.timestamp), null);
            TrackRecord found = json != null ? parseEntry(json) : null;
            results.add(found == null ? saveEntry(entry) : entry.timestamp);
        }
        return results;
    }

    /**
     * Serializes an entry to JSON and saves it to SharedPreferences
     * using the entry's timestamp as the preferences key.
     *
     * @param trackingEntry The entry to persist.
     * @return The entry's timestamp, used as its ID.
     */
    public final long saveEntry(TrackRecord trackingEntry) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(
                "action_alarm_notification_dismiss",
                trackingEntry.timestamp);
        jsonObject.addProperty("burst", trackingEntry.startTime);
        jsonObject.addProperty("opened", Integer.valueOf(trackingEntry.count));
        jsonObject.addProperty("local", Integer.valueOf(trackingEntry.index));
        jsonObject.addProperty("purchase", trackingEntry.endTime);
        jsonObject.addProperty("artists", trackingEntry.title);
        jsonObject.addProperty("artist", trackingEntry.source);
        String jsonString = jsonObject.toString();
        // The timestamp string is the key, so a second record with the same timestamp replaces the
        // first.
        prefs.edit().putString(
                String.valueOf(trackingEntry.timestamp),
                jsonString).commit();
        return trackingEntry.timestamp;
    }

    /**
     * Deserializes a JSON string into a TrackRecord.
     * Used in findByType(), getSortKey() and getMatching().
     *
     * @param jsonString The JSON string to parse.
     * @return A new TrackRecord with all fields populated.
     */
    public static TrackRecord parseEntry(String jsonString) {
        // Every key must be present: JsonObject.get returns null for a missing key, and the getAs
        // call then throws NullPointerException.
        JsonObject jsonObject = JsonParser.parseString(jsonString).getAsJsonObject();
        long timestamp =
                jsonObject.get("action_alarm_notification_dismiss").getAsLong();
        long startTime =
                jsonObject.get("burst").getAsLong();
        int count =
                jsonObject.get("opened").getAsInt();
        int index =
                jsonObject.get("local").getAsInt();
        long endTime =
                jsonObject.get("purchase").getAsLong();
        String title =
                jsonObject.get("artists").getAsString();
        String source =
                jsonObject.get("artist").getAsString();

        // A non-positive stored timestamp falls back to count, so timestamp 0 with count 3 gives
        // id 3. The preference key stays the original value, here "0".
        return new TrackRecord(
                timestamp <= 0 ? count : timestamp,
                startTime, endTime, count, index, title, source);
    }
}
