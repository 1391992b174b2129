package de.pellatec.truth;

import com.google.gson.JsonObject;

public abstract class StateJsonSerializer {
    public static final JsonObject toJsonObject(LocationState state) {
        JsonObject object = new JsonObject();
        object.addProperty("status", state.getStatus().getClass().getSimpleName());
        object.addProperty("timestamp", Long.valueOf(state.getTimestamp()));
        return object;
    }
}
