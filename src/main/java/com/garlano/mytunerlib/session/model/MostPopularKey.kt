/*
 * Function object returning buildKey("most_popular"), recomputed on every invocation.
 */
package com.garlano.mytunerlib.session.model

import com.garlano.mytunerlib.core.util.keys.buildKey

internal object MostPopularKey : () -> String {
    override fun invoke(): String = buildKey("most_popular")
}
