/*
 * A two-button view acting as a toggle between grid and list listing, with only one button visible
 * at a time. Button clicks and setListType all go through updateListType. It stores useGrid, swaps
 * which button is visible and selected, and calls the registered listener when asked to notify.
 */
package com.tordato.countryradios.base.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.garlano.android.UiUtils
import com.tordato.countryradios.databinding.TwoButtonsBinding

class ListingTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    fun interface OnListTypeSelectedListener {
        fun onListTypeSelected(useGrid: Boolean)
    }

    var useGrid = false
        private set
    /**
     * The layout is inflated with this view as its parent, so both buttons become its children.
     */
    private val binding = TwoButtonsBinding.inflate(UiUtils.inflaterFor(context), this)

    init {
        // Starts in list mode without notifying; no listener can have been registered yet.
        updateListType(useGrid, notify = false)
        setupClickListeners()
    }

    private fun selectGridType(it: View) {
        updateListType(useGrid = true, notify = true)
    }

    private fun selectListType(it: View) {
        updateListType(useGrid = false, notify = true)
    }

    private fun updateListType(useGrid: Boolean, notify: Boolean) {
        this.useGrid = useGrid
        // Grid mode shows firstButton, whose click switches to list; list mode shows secondButton,
        // whose click switches to grid. So the visible button always offers the other type.
        if (useGrid) {
            binding.secondButton.apply {
                isSelected = false
                visibility = View.INVISIBLE
            }
            binding.firstButton.apply {
                isSelected = true
                visibility = View.VISIBLE
            }
        } else {
            binding.secondButton.apply {
                isSelected = true
                visibility = View.VISIBLE
            }
            binding.firstButton.apply {
                isSelected = false
                visibility = View.INVISIBLE
            }
        }
        if (notify) listTypeListener?.onListTypeSelected(useGrid)
    }

    private fun setupClickListeners() {
        binding.secondButton.setOnClickListener { selectGridType(it) }
        binding.firstButton.setOnClickListener { selectListType(it) }
    }

    private var listTypeListener: OnListTypeSelectedListener? = null

    fun setListType(useGrid: Boolean, notifyListener: Boolean) {
        updateListType(useGrid, notifyListener)
    }

    /**
     * A ViewGroup does not pass its enabled state down to its children, so both buttons are set
     * directly.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.secondButton.isEnabled = enabled
        binding.firstButton.isEnabled = enabled
        super.setEnabled(enabled)
    }

    fun setOnListTypeSelected(listener: OnListTypeSelectedListener?) {
        this.listTypeListener = listener
    }

}
