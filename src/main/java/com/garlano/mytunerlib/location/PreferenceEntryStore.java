package com.garlano.mytunerlib.location;

import android.content.SharedPreferences;

import com.garlano.mytunerlib.core.StringCache;
import com.garlano.mytunerlib.core.Tracker;
import com.garlano.mytunerlib.data.EncryptedPreferences;
import com.garlano.mytunerlib.keys.StringAppender;
import com.garlano.mytunerlib.core.report.BuildKeyBuilder;
import com.garlano.mytunerlib.navigation.db.SearchQuery;
import com.garlano.mytunerlib.storage.KeyScheme;
import com.garlano.mytunerlib.dao2.ItemDao;
import com.garlano.mytunerlib.support.callbacks.utils.coroutines.CharLiterals;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.F;
import kotlin.collections.CollectionsKt;

/**
 * Keeps each entry as a JSON string in SharedPreferences, keyed by the decimal text of the item's
 * timeout. Subclasses must be UnsupportedSequence instances, because loading and saving cast this
 * to read keyScheme.
 */
public abstract class PreferenceEntryStore implements ItemDao {
    public SharedPreferences preferences;

    /**
     * Returns null when nothing is stored under key. A stored object that lacks any of the four
     * required fields throws instead of returning null, because get yields null for a missing
     * field.
     */
    public final SearchQuery loadEntry(String key) {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences == null) {
            sharedPreferences = null;
        }
        String string = sharedPreferences.getString(key, null);
        if (string != null) {
            UnsupportedSequence sequence = (UnsupportedSequence) this;
            JsonObject json = JsonParser.parseString(string).getAsJsonObject();
            KeyScheme keyScheme = sequence.keyScheme;
            String waveKey = StringCache.lookup("wave", keyScheme);
            int pageIndex = json.get(StringCache.lookup("opened", keyScheme)).getAsInt();
            int localValue = json.get(StringCache.lookup("local", keyScheme)).getAsInt();
            long largeValue = json.get(StringCache.lookup("large", keyScheme)).getAsLong();
            long reminderTime = json.get(StringCache.lookup("add_event_reminder", keyScheme)).getAsLong();
            JsonElement waveElement;
            // A missing key and an explicit JSON null both read as absent, so the value becomes
            // null.
            if (!json.has(waveKey) || (waveElement = json.get(waveKey)) instanceof JsonNull) {
                waveElement = null;
            }
            Integer waveValue = waveElement != null ? Integer.valueOf(waveElement.getAsInt()) : null;
            // The key of the optional text value is assembled from fragments
            String alpha = CharLiterals.alpha;
            String beta = CharLiterals.beta;
            String gamma = CharLiterals.gamma;
            String delta = CharLiterals.delta;
            String epsilon = CharLiterals.epsilon;
            // This key must match the one saveEntry builds, or the text value written there is not
            // found on reload.
            String extraKey = StringAppender.appendAll(new StringBuilder().append(alpha).append(beta).append(gamma).append(alpha)
                    .append(delta).append(epsilon).append(CharLiterals.zeta).append(beta),
                    CharLiterals.eta, epsilon, gamma, delta).append(CharLiterals.theta)
                    .append(CharLiterals.iota).toString();
            JsonElement extraElement;
            if (!json.has(extraKey) || (extraElement = json.get(extraKey)) instanceof JsonNull) {
                extraElement = null;
            }
            String extraValue = extraElement != null ? extraElement.getAsString() : null;
            // saveEntry writes this field under the same BuildKeyBuilder.build() key, so both
            // sides must keep producing the same key.
            String buildKey = BuildKeyBuilder.build();
            JsonElement buildElement;
            if (!json.has(buildKey) || (buildElement = json.get(buildKey)) instanceof JsonNull) {
                buildElement = null;
            }
            String buildTag = buildElement != null ? buildElement.getAsString() : null;
            return new SearchQuery(pageIndex, localValue, largeValue, reminderTime, waveValue, extraValue, buildTag);
        }
        return null;
    }

    /**
     * Stores item under String.valueOf(timeout), so a timeout of 42 uses key "42". It returns that
     * timeout after writing. When an entry already exists and replaceItem is false, nothing is
     * written and the stored pageIndex is returned instead.
     */
    public final long saveEntry(Tracker item, boolean replaceItem) {
        SearchQuery existingItem = loadEntry(String.valueOf(item.getTimeout()));
        // Without replacement the existing entry wins, and the return value comes from the stored
        // copy rather than from item.
        if (existingItem != null && !replaceItem) {
            return existingItem.pageIndex;
        }
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences == null) {
            sharedPreferences = null;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String key = String.valueOf(item.getTimeout());
        UnsupportedSequence sequence = (UnsupportedSequence) this;
        // Only SearchQuery items can be stored. Any other Tracker fails here with
        // ClassCastException.
        SearchQuery query = (SearchQuery) item;
        KeyScheme keyScheme = sequence.keyScheme;
        JsonObject json = new JsonObject();
        json.addProperty(StringCache.lookup("opened", keyScheme), Integer.valueOf(query.pageIndex));
        json.addProperty(StringCache.lookup("local", keyScheme), Integer.valueOf(query.localValue));
        json.addProperty(StringCache.lookup("large", keyScheme), Long.valueOf(query.largeValue));
        json.addProperty(StringCache.lookup("add_event_reminder", keyScheme), Long.valueOf(query.reminderTime));
        // Optional fields are left out rather than written as JSON null. loadEntry reads both
        // cases as null.
        if (query.waveValue != null) {
            json.addProperty(StringCache.lookup("wave", keyScheme), query.waveValue);
        }
        if (query.extraValue != null) {
            // The key of the optional text value is assembled from fragments
            String alpha = CharLiterals.alpha;
            String beta = CharLiterals.beta;
            String gamma = CharLiterals.gamma;
            String delta = CharLiterals.delta;
            String epsilon = CharLiterals.epsilon;
            json.addProperty(StringAppender.appendAll(new StringBuilder().append(alpha).append(beta).append(gamma).append(alpha)
                    .append(delta).append(epsilon).append(CharLiterals.zeta).append(beta),
                    CharLiterals.eta, epsilon, gamma, delta).append(CharLiterals.theta)
                    .append(CharLiterals.iota).toString(), query.extraValue);
        }
        if (query.buildTag != null) {
            json.addProperty(BuildKeyBuilder.build(), query.buildTag);
        }
        // commit writes synchronously, so an immediate loadEntry sees the new value.
        editor.putString(key, json.toString()).commit();
        return item.getTimeout();
    }

    /**
     * Creating, counting, finding by position, inserting and name search are not offered by this
     * store. Each of these throws UnsupportedOperationException.
     */
    @Override // com.garlano.mytunerlib.dao2.ItemDao
    public final Tracker createItem(String str, int i) {
        throw new UnsupportedOperationException();
    }

    @Override // com.garlano.mytunerlib.dao2.ItemDao
    public final int count(long j) {
        throw new UnsupportedOperationException();
    }

    @Override // com.garlano.mytunerlib.dao2.ItemDao
    public final void clear2() {
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences == null) {
            sharedPreferences = null;
        }
        // Clears every key in this preferences file, not only the entries written by saveEntry.
        sharedPreferences.edit().clear().commit();
    }

    @Override // com.garlano.mytunerlib.dao2.ItemDao
    public final long getIdOf(Tracker item) {
        // Always overwrites any entry stored under the item's timeout.
        return saveEntry(item, true);
    }

    @Override // com.garlano.mytunerlib.dao2.ItemDao
    public final Tracker findAt(long j) {
        throw new UnsupportedOperationException();
    }

    /**
     * Lists the stored entries. Keys whose loadEntry result is null are left out of the returned
     * list.
     */
    @Override // com.garlano.mytunerlib.dao2.ItemDao
    public final List findByType(int i) {
        Iterable iterable;
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences == null) {
            sharedPreferences = null;
        }
        // With EncryptedPreferences, the key names come from the delegate. Each one is decrypted
        // with cipherKey before it is passed to loadEntry.
        if (sharedPreferences instanceof EncryptedPreferences) {
            EncryptedPreferences encryptedPreferences = (EncryptedPreferences) sharedPreferences;
            Iterable keys = CollectionsKt.toSet(encryptedPreferences.delegate.getAll().keySet());
            Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(keys, 10));
            Iterator it = keys.iterator();
            while (it.hasNext()) {
                arrayList.add(encryptedPreferences.cipher.decrypt((String) encryptedPreferences.cipherKey.getValue(), (String) it.next()));
            }
            iterable = CollectionsKt.toSet(arrayList);
        } else {
            iterable = CollectionsKt.toSet(sharedPreferences.getAll().keySet());
        }
        ArrayList arrayList2 = new ArrayList();
        for (String str : (Iterable<String>) F.l1(iterable, i)) {
            SearchQuery loadEntry = loadEntry(str);
            if (loadEntry != null) {
                arrayList2.add(loadEntry);
            }
        }
        return arrayList2;
    }

    @Override // com.garlano.mytunerlib.dao2.ItemDao
    public final long getSortKey(Tracker item) {
        // Never overwrites. An existing entry's pageIndex is returned in place of the item's
        // timeout.
        return saveEntry(item, false);
    }

    @Override // com.garlano.mytunerlib.dao2.ItemDao
    public final List getMatching(List list) {
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // The output holds one id per input item, in input order. Existing entries are kept as
            // stored.
            arrayList.add(Long.valueOf(saveEntry((Tracker) it.next(), false)));
        }
        return arrayList;
    }

    @Override // com.garlano.mytunerlib.dao2.ItemDao
    public final Tracker insertItem(String str, long j) {
        throw new UnsupportedOperationException();
    }

    @Override // com.garlano.mytunerlib.dao2.ItemDao
    public final List searchByName(int i, String str) {
        throw new UnsupportedOperationException();
    }
}
