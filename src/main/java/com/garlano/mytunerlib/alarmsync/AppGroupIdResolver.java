/*
 * Supplies an app group id on request but never produces one: each call ignores both arguments and
 * returns a Failure wrapping an IllegalStateException whose message is the class's simple name
 * followed by " app_group_id".
 */
package com.garlano.mytunerlib.alarmsync;

import com.garlano.mytunerlib.location.Failure;
import com.garlano.mytunerlib.storage.callback.AppGroupIdProvider;

import kotlin.coroutines.Continuation;

public final class AppGroupIdResolver implements AppGroupIdProvider {

    @Override
    public final Object resolveAppGroupId(boolean includeDefaults, Continuation continuation) {
        return new Failure(
                new IllegalStateException(
                        AppGroupIdResolver.class.getSimpleName().concat(" app_group_id")
                )
        );
    }
}
