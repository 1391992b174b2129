/*
 * Turns a JSON response into FileNameEntity rows: a base URL and a title are read from the root
 * object, then each element of a file array supplies a file name key and URL suffixes that are
 * appended to the base URL. All rows built in one call share one creation time. Three small
 * helpers concatenate StringFragments values obtained through its INSTANCE.
 */
package com.garlano.mytunerlib.tracking.location.data;

import com.garlano.mytunerlib.support.callbacks.utils.JsonFieldReader;
import com.garlano.mytunerlib.support.callbacks.utils.coroutines.StringFragments;
import com.garlano.mytunerlib.tracking.location.FileNameEntity;
import com.garlano.mytunerlib.util2.NeutralStep;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Parses JSON payloads into lists of {@link FileNameEntity}.
 */
public abstract class StreamParser {

    /**
     * Concatenates the Pi and Rho fragments, in that order.
     */
    public static final String joinPiRho() {

        return StringFragments.INSTANCE.getFragmentPi() + StringFragments.INSTANCE.getFragmentRho();
    }

    /**
     * Concatenates the Sigma fragment, then Tau.
     */
    public static final String joinSigmaTau() {

        return StringFragments.INSTANCE.getFragmentSigma() + StringFragments.INSTANCE.getFragmentTau();
    }

    /**
     * Concatenates the Tau fragment with itself.
     */
    public static final String joinTauTwice() {

        return StringFragments.INSTANCE.getFragmentTau() + StringFragments.INSTANCE.getFragmentTau();
    }

    /**
     * Reads a list of [FileNameEntity] from [jsonObject]. Returns an empty list when
     * any of [urlJson], [nameJson], [fileNamesJson] are missing. When the array is empty,
     * returns just the base-URL + title.
     *
     * @param jsonObject root object of the response
     * @param urlJson    key holding the base URL
     * @param nameJson   key holding the display name
     * @param fileNamesJson key holding the file name array
     */
    public static List parseStreams(
            JsonObject jsonObject,
            String urlJson,
            String nameJson,
            String fileNamesJson) {
        // A null from the reader for any of the three keys ends parsing with an empty list before
        // any entity is built.
        String baseUrl = JsonFieldReader.getString(jsonObject, urlJson);
        if (baseUrl == null) {
            return CollectionsKt.emptyList();
        }
        String title = JsonFieldReader.getString(jsonObject, nameJson);
        if (title == null) {
            return CollectionsKt.emptyList();
        }
        JsonArray files = JsonFieldReader.getJsonArray(jsonObject, fileNamesJson);
        if (files == null) {
            return CollectionsKt.emptyList();
        }
        // Read once, so every entity from this response carries the same timestamp.
        long timestamp = System.currentTimeMillis();
        // With no file entries, a single entity carries the bare base URL and no file name.
        if (files.isEmpty()) {
            return CollectionsKt.listOf(new FileNameEntity(0L, title, baseUrl, null, timestamp, NeutralStep.instance, null));
        }
        List result = new ArrayList();
        for (JsonElement file : files) {
            List list;
            // Null entries, non-object entries, objects with no keys and keys without an array
            // value each contribute nothing to the result.
            if (file != null) {
                JsonObject fileJson = JsonFieldReader.getJsonObject(file);
                if (fileJson != null) {
                    // Only the first key in the object's iteration order is used; any further keys
                    // in the same object are ignored.
                    String fileNameKey =
                            (String) CollectionsKt.firstOrNull(fileJson.keySet());
                    if (fileNameKey != null) {
                        JsonArray urlArray =
                                JsonFieldReader.getJsonArray(fileJson, fileNameKey);
                        if (urlArray != null) {
                            // An empty URL array still yields one entity, with the bare base URL
                            // under this file name.
                            if (urlArray.isEmpty()) {
                                list =
                                        CollectionsKt.listOf(
                                                new FileNameEntity(
                                                        0L,
                                                        title,
                                                        baseUrl,
                                                        fileNameKey,
                                                        timestamp,
                                                        NeutralStep.instance,
                                                        null));
                            } else {
                                // The capacity is only a sizing hint; the list grows to the
                                // array's length.
                                List resolved = new ArrayList(CollectionsKt.collectionSizeOrDefault(urlArray, 10));
                                for (JsonElement url : urlArray) {
                                    // Plain concatenation with no separator: base B with elements
                                    // s1 and s2 gives B+s1 and B+s2, one entity each.
                                    String concatenated =
                                            baseUrl + url.getAsString();
                                    resolved.add(
                                            new FileNameEntity(
                                                    0L,
                                                    title,
                                                    concatenated,
                                                    fileNameKey,
                                                    timestamp,
                                                    NeutralStep.instance,
                                                    null));
                                }
                                list = resolved;
                            }
                        } else {
                            list = CollectionsKt.emptyList();
                        }
                    } else {
                        list = CollectionsKt.emptyList();
                    }
                } else {
                    list = CollectionsKt.emptyList();
                }
            } else {
                list = CollectionsKt.emptyList();
            }
            // Appending keeps the output ordered by file entry, then by URL within each entry.
            CollectionsKt.addAll(result, list);
        }
        return result;
    }
}
