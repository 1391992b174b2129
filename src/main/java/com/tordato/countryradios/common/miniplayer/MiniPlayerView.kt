/*
 * Compact player bar view that inflates the MiniPlayerBinding layout into itself and exposes its
 * child views as properties for the fragment. Its methods switch the favorite, play and pro icons
 * and fade the artwork container in and out. They also drive a loading animation view and a
 * playing animation view. Each of playFavAnimation and startPlayingAnimation resets the other view
 * to progress zero, and resetting the playing view also puts its idle resource back.
 */
package com.tordato.countryradios.common.miniplayer

import com.tordato.countryradios.R

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.garlano.android.UiUtils
import com.garlano.android.view.fadeIn
import com.garlano.android.view.fadeOut
import com.tordato.countryradios.ImageIds
import com.tordato.countryradios.StringIds
import com.tordato.countryradios.ThemeIds
import com.tordato.countryradios.databinding.MiniPlayerBinding

class MiniPlayerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
): FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    val root: ViewGroup
    val hasPlayableGroup: Group
    val playableIcon: ImageView
    val ibIconMore: ImageButton
    val ibIconPlay: ImageButton
    val ibIconFav: ImageButton
    val ibIconPro: ImageButton
    val tvTitle: TextView
    val tvSubtitle: TextView

    private val binding: MiniPlayerBinding?

    init {
        // Inflation attaches the layout to this FrameLayout, so this view is the container. The
        // cast result is then asserted non-null, and each exposed view is read from it once.
        binding = inflateBinding() as? MiniPlayerBinding

        root = binding!!.root
        hasPlayableGroup = binding.hasPlayableGroup
        playableIcon = binding.playableIcon
        ibIconMore = binding.ibIconMore
        ibIconPlay = binding.ibIconPlay
        ibIconFav = binding.ibIconFav
        ibIconPro = binding.ibIconPro
        tvTitle = binding.tvTitle
        tvSubtitle = binding.tvSubtitle
    }

    private fun inflateBinding(): ViewBinding {
        val inflater = UiUtils.inflaterFor(context)

        // Passing true for attachToRoot adds the inflated root as a child of this view.
        return MiniPlayerBinding.inflate(inflater,this, true)
    }

    /**
     * True sets the premium-action icon and description and makes the button visible. False only
     * swaps the icon and description and leaves visibility as it was.
     */
    fun setProIcon(showAsPremiumAction: Boolean) {
        val context = binding!!.root.context

        if (showAsPremiumAction) {
            binding.ibIconPro.setImageResource(R.drawable.proActionIcon)
            binding.ibIconPro.contentDescription = context.getString(R.string.proActionDescription)
            binding.ibIconPro.visibility = VISIBLE
        } else {
            binding.ibIconPro.setImageResource(R.drawable.proIcon)
            binding.ibIconPro.contentDescription = context.getString(R.string.proDescription)
        }
    }

    fun setFavoriteIcon(isFavorite: Boolean) {
        binding?.ibIconFav?.setImageResource(if (isFavorite) R.drawable.favoriteOn else R.drawable.favoriteOff)
    }

    fun setPlayIcon(isPlaying: Boolean) {
        binding?.ibIconPlay?.setImageResource(if (isPlaying) R.drawable.pauseIcon else R.drawable.playIcon)
    }

    fun hidePlayableIcon() {
        val binding = binding ?: return
        binding.playableIconContainer.clearAnimation()

        binding.playableIconContainer.fadeOut(binding.root)
    }

    fun showPlayableIcon() {
        val binding = binding ?: return
        // Clearing any running animation first stops it from overlapping the fade started here.
        binding.playableIconContainer.clearAnimation()

        // Fade in, then fade out again after a delay
        binding.playableIconContainer.fadeIn(binding.root, onEndCallback = {
            binding.playableIconContainer.fadeOut(binding.root, delay = 3000L)
        })
    }

    fun playFavAnimation() {
        val binding = binding ?: return
        binding.loadingAnimation.s()

        resetPlayingAnimation()
    }

    fun startPlayingAnimation() {
        val binding = binding ?: return
        // The playing resource is loaded on every call, because resetPlayingAnimation swaps in the
        // idle one.
        binding.playingAnimation.setAnimation(R.raw.playing)
        binding.playingAnimation.s()

        resetFavAnimation()
    }

    fun stopAnimations() {
        resetFavAnimation()
        resetPlayingAnimation()
    }

    fun resetFavAnimation() {
        val binding = binding ?: return
        binding.loadingAnimation.j()
        // Progress 0 returns the loading view to its first frame.
        binding.loadingAnimation.progress = 0f
    }

    fun resetPlayingAnimation() {
        val binding = binding ?: return
        binding.playingAnimation.j()
        binding.playingAnimation.progress = 0f
        // Leaves the playing view showing the idle resource until startPlayingAnimation loads the
        // playing one again.
        binding.playingAnimation.setAnimation(R.raw.idle)
    }
}
