// Stand-in for com.skydoves:balloon, which no registry here serves: a tooltip shown in a
// PopupWindow next to its anchor (text on a coloured background), with the show-count
// persistence that BalloonPersistence keeps in SharedPreferences, and the click listeners the
// app sets. No arrow, overlay drawing or animation.
package com.skydoves.balloon

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.overlay.BalloonOverlayRoundRect

enum class BalloonAlign { TOP, BOTTOM, START, END }

enum class ArrowPositionRules { ALIGN_BALLOON, ALIGN_ANCHOR }

enum class BalloonHighlightAnimation { NONE, HEARTBEAT, SHAKE, BREATH, ROTATE }

object BalloonSizeSpec {
    const val WRAP: Int = Int.MIN_VALUE
}

class Balloon private constructor(private val builder: Builder) {

    private val popup: PopupWindow
    private var overlayTouchListener: ((View, MotionEvent) -> Boolean)? = null
    private var overlayClickListener: (() -> Unit)? = null

    var isShowing: Boolean = false
        private set

    init {
        val context = builder.context
        val textView = TextView(context).apply {
            text = builder.text
            if (builder.textColor != null) setTextColor(builder.textColor!!)
            setBackgroundColor(builder.backgroundColor ?: Color.DKGRAY)
            setPadding(builder.padding, builder.padding, builder.padding, builder.padding)
        }
        popup = PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.isOutsideTouchable = builder.dismissWhenTouchOutside
        popup.setOnDismissListener { isShowing = false }
        popup.setTouchInterceptor { view, event ->
            val handled = overlayTouchListener?.invoke(view, event) ?: false
            if (!handled && event.action == MotionEvent.ACTION_UP) {
                overlayClickListener?.invoke()
            }
            handled
        }
    }

    val contentView: View get() = popup.contentView

    fun setOnBalloonClickListener(listener: (View) -> Unit) {
        popup.contentView.setOnClickListener { listener(it) }
    }

    fun setOnBalloonOverlayClickListener(listener: () -> Unit) {
        overlayClickListener = listener
    }

    fun setOnBalloonOverlayTouchListener(listener: (View, MotionEvent) -> Boolean) {
        overlayTouchListener = listener
    }

    /**
     * Shows the balloon below (or beside) the anchor, unless its preference name has reached its
     * show count.
     */
    fun showAlign(align: BalloonAlign, anchor: View) {
        if (isShowing) return
        val name = builder.preferenceName
        if (name != null) {
            val persistence = BalloonPersistence.getInstance(builder.context)
            if (!persistence.shouldShowUp(name, builder.showCounts)) return
            persistence.putIncrementedCounts(name)
        }
        isShowing = true
        when (align) {
            BalloonAlign.BOTTOM -> popup.showAsDropDown(anchor)
            else -> popup.showAsDropDown(anchor, 0, -anchor.height)
        }
    }

    fun dismiss() {
        if (isShowing) popup.dismiss()
        isShowing = false
    }

    class Builder(val context: Context) {
        internal var text: CharSequence = ""
        internal var textColor: Int? = null
        internal var backgroundColor: Int? = null
        internal var padding: Int = 0
        internal var preferenceName: String? = null
        internal var showCounts: Int = 1
        internal var dismissWhenTouchOutside: Boolean = true
        internal var lifecycleOwner: LifecycleOwner? = null

        fun setLifecycleOwner(value: LifecycleOwner?) = apply { lifecycleOwner = value }
        fun setWidth(value: Int) = this
        fun setHeight(value: Int) = this
        fun setPadding(value: Int) = apply { padding = value }
        fun setText(value: CharSequence) = apply { text = value }
        fun setTextColorResource(value: Int) = apply { textColor = context.getColor(value) }
        fun setBackgroundColorResource(value: Int) = apply { backgroundColor = context.getColor(value) }
        fun setIconDrawableResource(value: Int) = this
        fun setIconSize(value: Int) = this
        fun setArrowPositionRules(value: ArrowPositionRules) = this
        fun setBalloonHighlightAnimation(value: BalloonHighlightAnimation) = this
        fun setIsVisibleOverlay(value: Boolean) = this
        fun setOverlayColorResource(value: Int) = this
        fun setOverlayShape(value: BalloonOverlayRoundRect) = this
        fun setOverlayPaddingColorResource(value: Int) = this
        fun setOverlayPadding(value: Float) = this
        fun setPreferenceName(value: String) = apply { preferenceName = value }
        fun setShowCounts(value: Int) = apply { showCounts = value }
        fun setDismissWhenOverlayClicked(value: Boolean) = this
        fun setDismissWhenTouchOutside(value: Boolean) = apply { dismissWhenTouchOutside = value }
        fun setDismissWhenClicked(value: Boolean) = this
        fun build(): Balloon = Balloon(this)
    }
}
