/*
 * Contract for resolving an app group id through a Kotlin Continuation.
 */
package com.garlano.mytunerlib.storage.callback;

import kotlin.coroutines.Continuation;

public interface AppGroupIdProvider {
    Object resolveAppGroupId(boolean includeDefaults, Continuation continuation);

}
