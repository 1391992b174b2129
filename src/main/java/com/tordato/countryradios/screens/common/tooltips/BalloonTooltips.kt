package com.tordato.countryradios.screens.common.tooltips

import com.tordato.countryradios.R

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.tordato.countryradios.ColorIds
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAlign
import com.skydoves.balloon.BalloonHighlightAnimation
import com.skydoves.balloon.BalloonPersistence
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect

/**
 * Utility object for creating and managing balloon tooltips.
 * Encapsulates all the configuration and display logic for tooltips.
 */
object BalloonTooltips {
    /**
     * Creates a gesture listener for handling taps on the balloon overlay.
     */
    private fun createOverlayGestureDetector(
        context: android.content.Context,
        view: View,
        onTap: (View) -> Unit,
    ): GestureDetector {
        return GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                // onDown must return true or GestureDetector drops the gesture and never reports
                // onSingleTapUp.
                override fun onDown(e: MotionEvent?): Boolean = true

                override fun onSingleTapUp(e: MotionEvent?): Boolean {
                    onTap(view)
                    return true
                }
            },
        )
    }

    /**
     * Sets a hit test for the balloon overlay to capture taps in real anchor view area.
     */
    private fun setOverlayTouchListener(
        balloon: Balloon,
        anchorView: View,
        onTap: (View) -> Unit,
    ) {
        val gestureDetector = createOverlayGestureDetector(anchorView.context, anchorView, onTap)
        // A single Rect is reused across touch events, so no new one is allocated per event.
        val anchorViewRect = android.graphics.Rect()

        // The anchor bounds are refreshed on every event, so the hit area follows the anchor's
        // current position.
        balloon.setOnBalloonOverlayTouchListener { view, motionEvent ->
            // Get the absolute screen coordinates of the anchor view
            anchorView.getGlobalVisibleRect(anchorViewRect)

            // Hit test: is the touch within the anchor view's bounds?
            val isInsideAnchor =
                anchorViewRect.contains(
                    motionEvent.rawX.toInt(),
                    motionEvent.rawY.toInt(),
                )

            if (isInsideAnchor) {
                // Handle the tap if it's inside the anchor area
                gestureDetector.onTouchEvent(motionEvent)
                // Every touch inside the anchor is consumed, including moves, not only taps.
                true
            } else {
                // Leave touches outside the anchor area to the overlay
                false
            }
        }
    }

    /**
     * Checks if a tooltip should be shown based on preferences.
     */
    fun shouldShowBalloon(
        context: android.content.Context,
        preferenceKey: String,
    ): Boolean =
        BalloonPersistence
            .getInstance(context.applicationContext)
            .shouldShowUp(preferenceKey, 1)

    /**
     * Shows a balloon tooltip on a target view from an Activity context.
     * The balloon is bound to the activity's lifecycle.
     *
     * @param activity the activity context
     * @param text the text to display in the balloon
     * @param iconDrawable the icon drawable resource id
     * @param targetView the view to anchor the balloon to
     * @param preferenceKey unique key for persistence (prevents repeat showing)
     * @param onBalloonOverlayClick listener for taps on the balloon or the anchor area; null for none
     */
    fun showOnActivity(
        activity: AppCompatActivity,
        text: String,
        iconDrawable: Int,
        targetView: View,
        preferenceKey: String,
        onBalloonOverlayClick: ((View) -> Unit)?,
    ) {
        // The activity serves as both the context and the lifecycle owner.
        buildAndShowBalloon(
            context = activity,
            lifecycleOwner = activity,
            text = text,
            iconDrawable = iconDrawable,
            targetView = targetView,
            preferenceKey = preferenceKey,
            onBalloonOverlayClick = onBalloonOverlayClick,
        )
    }

    /**
     * Shows a balloon tooltip on a target view from a Fragment context.
     * The balloon is bound to the fragment's lifecycle.
     *
     * @param fragment the fragment context
     * @param text the text to display in the balloon
     * @param iconDrawable the icon drawable resource id
     * @param targetView the view to anchor the balloon to
     * @param preferenceKey unique key for persistence (prevents repeat showing)
     * @param onBalloonOverlayClick listener for taps on the balloon or the anchor area; null for none
     */
    fun showOnFragment(
        fragment: Fragment,
        text: String,
        iconDrawable: Int,
        targetView: View,
        preferenceKey: String,
        onBalloonOverlayClick: ((View) -> Unit)?,
    ) {
        // requireContext throws if the fragment is not attached, so this must be called while it
        // is attached.
        buildAndShowBalloon(
            context = fragment.requireContext(),
            lifecycleOwner = fragment,
            text = text,
            iconDrawable = iconDrawable,
            targetView = targetView,
            preferenceKey = preferenceKey,
            onBalloonOverlayClick = onBalloonOverlayClick,
        )
    }

    /**
     * Internal method that centralizes the balloon building and display logic.
     */
    private fun buildAndShowBalloon(
        context: android.content.Context,
        lifecycleOwner: LifecycleOwner,
        text: String,
        iconDrawable: Int,
        targetView: View,
        preferenceKey: String,
        dismissOnOverlayClick: Boolean = true,
        onBalloonOverlayClick: ((View) -> Unit)? = null,
    ) {
        val balloon =
            Balloon
                .Builder(context)
                .apply {
                    // The balloon is tied to this owner's lifecycle, so the library can dismiss it
                    // when the owner goes away.
                    setLifecycleOwner(lifecycleOwner)
                    setWidth(BalloonSizeSpec.WRAP)
                    setHeight(BalloonSizeSpec.WRAP)
                    setPadding(10)
                    setText(text)
                    setTextColorResource(R.color.tooltipText)
                    setBackgroundColorResource(R.color.tooltipBackground)
                    setIconDrawableResource(iconDrawable)
                    setIconSize(35)
                    setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                    setBalloonHighlightAnimation(BalloonHighlightAnimation.SHAKE)
                    setIsVisibleOverlay(true)
                    setOverlayColorResource(R.color.tooltipOverlay)
                    setOverlayShape(
                        BalloonOverlayRoundRect(
                            12f,
                            12f,
                        ),
                    )
                    setOverlayPaddingColorResource(R.color.tooltipOverlayPadding)
                    setOverlayPadding(3f)
                    // A blank key skips persistence, so the balloon appears every time. Otherwise
                    // it shows once per key, matching the count of 1 checked in shouldShowBalloon.
                    if (!preferenceKey.isBlank()) {
                        setPreferenceName(preferenceKey)
                        setShowCounts(1)
                    }
                    // All built-in dismissal is turned off, so the balloon closes only through the
                    // listeners set up below.
                    setDismissWhenOverlayClicked(false)
                    setDismissWhenTouchOutside(false)
                    setDismissWhenClicked(false)
                }.build()

        // Defaults to true and neither public entry point overrides it, so an overlay tap always
        // dismisses the balloon.
        if (dismissOnOverlayClick) {
            balloon.setOnBalloonOverlayClickListener {
                dismissBalloon(balloon)
            }
        }

        // Only set click listeners if a handler is provided
        if (onBalloonOverlayClick != null) {
            // With a handler, a tap on the balloon and a tap inside the anchor area both run it
            // and then dismiss the balloon. Without one, only an overlay tap closes it.
            balloon.setOnBalloonClickListener { view ->
                onBalloonClick(onBalloonOverlayClick, balloon, view)
            }
            // Set up hit testing: only capture taps within the anchor view's real coordinates on overlay
            setOverlayTouchListener(balloon, targetView) { view ->
                onOverlayClick(onBalloonOverlayClick, balloon, view)
            }
        }
        // Show the balloon at the target view
        balloon.showAlign(BalloonAlign.BOTTOM, targetView)
    }

    private fun dismissBalloon(balloon: Balloon) {
        balloon.dismiss()
    }

    private fun onBalloonClick(
        onBalloonClick: (View) -> Unit,
        balloon: Balloon,
        view: View,
    ) {
        onBalloonClick(view)
        // The handler runs first, while the balloon is still showing.
        balloon.dismiss()
    }

    private fun onOverlayClick(
        onBalloonOverlayClick: (View) -> Unit,
        balloon: Balloon,
        view: View,
    ) {
        onBalloonOverlayClick(view)
        // Same order as for a balloon tap: the handler runs, then the balloon is dismissed.
        balloon.dismiss()
    }
}
