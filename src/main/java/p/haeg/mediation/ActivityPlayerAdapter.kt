/*
 * Treats the passed object as an Activity, finds its player view by the configured package keys,
 * and starts the base player on that view's first child.
 */
package p.haeg.mediation

import android.app.Activity
import android.view.ViewGroup

internal class ActivityPlayerAdapter(playerParams: PlayerParams) : AudioTrackAdapter(playerParams) {
    override fun start(any: Any?, callback: AdCallback) {
        (any as? Activity)?.run {
            ViewFinder.findPlayerView(
                this,
                getPlayerParams().getPlayerViewPackageKeys().toTypedArray()
            )
        }?.let {
            (it as? ViewGroup)?.getChildAt(0)?.let {
                // Only reached when the found view is a ViewGroup with at least one child;
                // otherwise nothing is started and the callback is not used here.
                super.start(it, callback)
            }
        }
    }
}
