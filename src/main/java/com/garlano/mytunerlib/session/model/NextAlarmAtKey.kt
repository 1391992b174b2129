/*
 * Function object returning buildKey("next_alarm_at"), recomputed on every invocation.
 */
package com.garlano.mytunerlib.session.model

import com.garlano.mytunerlib.core.util.keys.buildKey

internal object NextAlarmAtKey : () -> String {
    override fun invoke(): String = buildKey("next_alarm_at")
}
