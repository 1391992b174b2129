/*
 * A missing or empty process name counts as the main process.
 */
package io.bravovia.internal.extensions

import android.app.ActivityManager
import android.content.Context

internal fun ActivityManager.RunningAppProcessInfo.isMainProcess(context: Context): Boolean {
    return processName.isNullOrEmpty() || (processName == context.packageName)
}
