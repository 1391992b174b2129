package de.pellatec.truth;

import com.google.gson.JsonObject;

public abstract class PolicyJsonSerializer {
    public static final JsonObject toJsonObject(LocationPolicy policy) {
        JsonObject object = new JsonObject();
        object.addProperty("interval", Long.valueOf(policy.getIntervalMillis()));
        object.addProperty("daily_quota", Integer.valueOf(policy.getDailyQuota()));
        return object;
    }
}
