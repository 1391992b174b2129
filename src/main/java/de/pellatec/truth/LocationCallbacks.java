/*
 * Suspending callbacks, each taking a continuation, that fetch and save a config string and update
 * a session with a location payload.
 */
package de.pellatec.truth;

import kotlin.coroutines.Continuation;

public interface LocationCallbacks {
     Object fetchConfig(Continuation continuation);

     Object saveConfig(String config, Continuation continuation);

     Object updateSession(LocationPayload payload, Session.SessionUpdate update, Continuation continuation);
}
