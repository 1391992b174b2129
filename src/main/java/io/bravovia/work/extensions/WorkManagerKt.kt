/*
 * Returns the WorkManager for this context, or null if getInstance throws.
 */
package io.bravovia.work.extensions

import android.content.Context
import androidx.work.WorkManager

internal fun getWorkManagerOrNull(context: Context) =
  try { WorkManager.getInstance(context) } catch (error: Throwable) { null }
