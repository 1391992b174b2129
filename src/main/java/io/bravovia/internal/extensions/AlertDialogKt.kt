/*
 * Wraps dialog show and dismiss so that any thrown exception is swallowed.
 */
package io.bravovia.internal.extensions

import android.app.AlertDialog

internal fun AlertDialog.dismissSafely(): Boolean {
    return runCatching {
        dismiss()
    }.isSuccess
}

internal fun AlertDialog.Builder.showSafely(block: (() -> Unit)? = null): AlertDialog? {
    val dialog = runCatching { show() }.getOrNull()
    // The callback runs only after a dialog was actually shown.
    if (dialog != null) block?.invoke()

    return dialog
}
