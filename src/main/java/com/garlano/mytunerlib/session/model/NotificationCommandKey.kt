/*
 * Function object returning buildKey("notification_command"), recomputed on every invocation.
 */
package com.garlano.mytunerlib.session.model

import com.garlano.mytunerlib.core.util.keys.buildKey

internal object NotificationCommandKey : () -> String {
    override fun invoke(): String = buildKey("notification_command")
}
