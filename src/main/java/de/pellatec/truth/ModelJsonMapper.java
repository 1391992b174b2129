/*
 * Passes a LocationEvent to the serializer for its concrete type, testing LocationState first,
 * then LocationPayload, then LocationPolicy. Any other event type, or null, throws
 * NoWhenBranchMatchedException.
 */
package de.pellatec.truth;

import com.google.gson.JsonObject;

import kotlin.NoWhenBranchMatchedException;

public abstract class ModelJsonMapper {
    public static final JsonObject toJsonObject(LocationEvent event) {
        JsonObject json;
        if (event instanceof LocationState) {
            json = StateJsonSerializer.toJsonObject((LocationState) event);
        } else if (event instanceof LocationPayload) {
            json = LocationJsonSerializer.toJsonObject((LocationPayload) event);
        } else {
            if (!(event instanceof LocationPolicy)) {
                throw new NoWhenBranchMatchedException();
            }

            json = PolicyJsonSerializer.toJsonObject((LocationPolicy) event);
        }

        return json;
    }
}
