package com.garlano.android.view

import android.view.View

/**
 * Fades the view in; [onEndCallback] runs once it is fully shown. [root] is the view hierarchy the
 * animation belongs to: nothing runs once it has left the window.
 */
fun View.fadeIn(root: View, duration: Long = 300L, onEndCallback: (() -> Unit)? = null) {
    animate().cancel()
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).setStartDelay(0L).withEndAction {
        if (root.isAttachedToWindow) onEndCallback?.invoke()
    }.start()
}

/**
 * Fades the view out after [delay] ms and then hides it.
 */
fun View.fadeOut(root: View, delay: Long = 0L, duration: Long = 300L) {
    animate().alpha(0f).setDuration(duration).setStartDelay(delay).withEndAction {
        if (root.isAttachedToWindow) visibility = View.INVISIBLE
    }.start()
}
