/*
 * Function object returning buildKey("object_id"), recomputed on every invocation.
 */
package com.garlano.mytunerlib.session.model

import com.garlano.mytunerlib.core.util.keys.buildKey

internal object ObjectIdKey : () -> String {
    override fun invoke(): String = buildKey("object_id")
}
