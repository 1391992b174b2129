/*
 * Builds styled Material snackbars with one action button, or with an optional second action
 * button. createSnackbar applies the colors and the swipe-dismiss callback. showSnackbar shows
 * that result. showSnackbarWithAction adds a button borrowed from a second snackbar before showing
 * it.
 */
package com.tordato.countryradios.base.ui

import com.tordato.countryradios.R

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tordato.countryradios.ColorIds
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout

abstract class SnackbarUtils {

    companion object {

        /**
         * Runs the dismiss action only when the user swipes the snackbar away; timeouts, action
         * taps and programmatic dismissal do not trigger it.
         */
        class SnackbarCallback(private val onDismissAction: (() -> Unit)?) : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                when (event) {
                    Snackbar.Callback.DISMISS_EVENT_SWIPE -> {
                        onDismissAction?.invoke()
                    }
                }
            }
        }

        fun createSnackbar(view: View,
                           text: CharSequence, @BaseTransientBottomBar.Duration duration: Int,
                           actionText: CharSequence,
                           action: () -> Unit,
                           onDismissAction: (() -> Unit)? = null): Snackbar {
            // The background takes the text_contrast color while the message and action text are
            // forced to white, so that color has to contrast with white.
            val textContrastColor = ContextCompat.getColor(view.context, R.color.text_contrast)

            val snackbar: Snackbar = Snackbar.make(view, text, duration)

            snackbar.view.setBackgroundColor(textContrastColor)
            snackbar.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.WHITE)
            snackbar.addCallback(SnackbarCallback(onDismissAction))
            snackbar.setAction(actionText) {
                action()
            }

            snackbar.setActionTextColor(Color.WHITE)
            return snackbar
        }

        fun showSnackbar(view: View,
                         text: CharSequence, @BaseTransientBottomBar.Duration duration: Int,
                         actionText: CharSequence,
                         action: () -> Unit,
                         onDismissAction: (() -> Unit)? = null): Snackbar {
            // Returns the snackbar already showing, so callers can still dismiss it or add
            // callbacks.
            return createSnackbar(view, text, duration, actionText, action, onDismissAction).apply {
                show()
            }
        }

        fun showSnackbarWithAction(view: View,
                                   text: CharSequence, @BaseTransientBottomBar.Duration duration: Int,
                                   actionText: CharSequence, secondActionText: CharSequence,
                                   baseAction: () -> Unit, secondAction: () -> Unit,
                                   onDismissAction: (() -> Unit)? = null) {
            val snackbar = createSnackbar(view, text, duration, actionText, baseAction, onDismissAction)

            val firstButton = snackbar.view.findViewById<Button>(R.id.snackbar_action)

            // Build a throwaway snackbar only to take its action button and
            // move it next to the first button as the secondary action
            val secondButton = SnackbarUtils.createSnackbar(view, text, duration, secondActionText, baseAction).view.findViewById<Button>(R.id.snackbar_action).apply {
                (parent as SnackbarContentLayout).removeView(this)
            }
            (firstButton.parent as SnackbarContentLayout).addView(secondButton)

            // This replaces the click listener the throwaway snackbar gave the button, so
            // baseAction does not run here. Because dismiss() is not a swipe, onDismissAction does
            // not fire either.
            secondButton.setOnClickListener {
                snackbar.dismiss()
                secondAction()
            }

            // Raises the message's line limit by one above whatever the layout already set.
            snackbar.view.findViewById<TextView>(R.id.snackbar_text).apply { maxLines += 1 }
            snackbar.show()
        }

    }

}
