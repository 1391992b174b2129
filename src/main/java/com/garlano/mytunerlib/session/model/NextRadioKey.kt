/*
 * Function object returning buildKey("next_radio"), recomputed on every invocation.
 */
package com.garlano.mytunerlib.session.model

import com.garlano.mytunerlib.core.util.keys.buildKey

internal object NextRadioKey : () -> String {
    override fun invoke(): String = buildKey("next_radio")
}
