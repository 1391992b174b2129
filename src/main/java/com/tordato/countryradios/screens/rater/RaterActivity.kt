/*
 * Drives a two-step rating prompt by swapping fragments in one container. onStart shows
 * EnjoyFragment. A yes there slides in RateFragment, while a no finishes the activity and records
 * an interaction. On the rate step, a yes opens the store rating URL when some app can handle it,
 * and any answer then finishes the activity.
 */
package com.tordato.countryradios.screens.rater

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garlano.ituner.BaseApplication
import com.garlano.ituner.application.AppStoreLinks
import com.tordato.countryradios.R
import com.tordato.countryradios.databinding.RaterBinding

class RaterActivity : AppCompatActivity(), EnjoyFragment.EnjoyListener,
        RateFragment.RateListener {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, RaterActivity::class.java)
    }
    
    private lateinit var binding: RaterBinding

    private fun showEnjoyFragment() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
            .replace(binding.fragmentContainer.id, EnjoyFragment())
            .commit()
    }

    private fun showRateFragment() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
            .replace(binding.fragmentContainer.id, RateFragment())
            .commit()
    }

    override fun onEnjoyAnswer(enjoyed: Boolean) {
        if (enjoyed) {
            showRateFragment()
        } else {
            finish()
            BaseApplication.get.usageTracker.recordInteraction()
        }
    }

    override fun onRateAnswer(wantsToRate: Boolean) {
        if (wantsToRate) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(AppStoreLinks.getRateUrl()))
            // Without this check startActivity would throw ActivityNotFoundException; when nothing
            // resolves, no interaction is recorded and the activity still finishes.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
                BaseApplication.get.usageTracker.recordInteraction()
            }
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RaterBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so coming back from the background replaces whichever step was
        // showing with a fresh enjoy step.
        showEnjoyFragment()
    }
}
