/*
 * Function object returning buildKey("near_me"), recomputed on every invocation.
 */
package com.garlano.mytunerlib.session.model

import com.garlano.mytunerlib.core.util.keys.buildKey

internal object NearMeKey : () -> String {
    override fun invoke(): String = buildKey("near_me")
}
