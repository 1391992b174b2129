package com.garlano.mytunerlib.core.report;

import com.garlano.mytunerlib.device.LockedCache;
import com.garlano.mytunerlib.core.StringCache;
import com.garlano.mytunerlib.navigation.db.SearchPage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public abstract class ResponseParser {
    /**
     * Throws if str is not a JSON object, if any of the three keys is missing, or if a value is
     * not numeric.
     */
    public static final SearchPage parseResponse(String str, LockedCache cache) {
        JsonObject asJsonObject = JsonParser.parseString(str).getAsJsonObject();
        // Key names are resolved through StringCache with the given cache.
        JsonArray asJsonArray = asJsonObject.get(StringCache.getOrCompute("address", cache)).getAsJsonArray();
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(asJsonArray, 10));

        for(JsonElement jsonElement : asJsonArray) {
            arrayList.add(Integer.valueOf(jsonElement.getAsInt()));
        }
        // The first argument (0L) and the current time are filled in here, not read from the
        // response.
        return new SearchPage(0L, 
                    asJsonObject.get(StringCache.getOrCompute("changed", cache)).getAsInt(), 
                    arrayList, 
                    asJsonObject.get(StringCache.getOrCompute("burst", cache)).getAsLong(), 
                    System.currentTimeMillis()
            );
    }
}
