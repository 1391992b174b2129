/*
 * Function object returning buildKey("musics_screen"), recomputed on every invocation.
 */
package com.garlano.mytunerlib.session.model

import com.garlano.mytunerlib.core.util.keys.buildKey

internal object MusicsScreenKey : () -> String {
    override fun invoke(): String = buildKey("musics_screen")
}
