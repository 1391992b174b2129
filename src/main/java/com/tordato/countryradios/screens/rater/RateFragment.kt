/*
 * Collects a yes-or-no answer on whether the user wants to rate and passes it to the host activity
 * through RateListener. The host is checked and stored in onAttach and released in onDetach, so
 * taps are delivered only while the fragment is attached. The binding sits in a lifecycle-bound
 * holder that is set in onCreateView and read in onViewCreated.
 */
package com.tordato.countryradios.screens.rater

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garlano.android.fragment.FragmentLifecycleUtils
import com.tordato.countryradios.databinding.FragmentRaterRateBinding

class RateFragment : Fragment() {

    interface RateListener {
        fun onRateAnswer(wantsToRate: Boolean)
    }

    private var listener: RateListener? = null
    
    var binding by FragmentLifecycleUtils.createHolder<FragmentRaterRateBinding>(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RateListener) {
            listener = context
        } else {
            throw RuntimeException("Context must be of type RateListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentRaterRateBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // statusText answers yes and titleText answers no; with a null listener the safe call
        // simply drops the tap.
        binding.statusText.setOnClickListener { listener?.onRateAnswer(wantsToRate = true) }
        binding.titleText.setOnClickListener { listener?.onRateAnswer(wantsToRate = false) }
    }
}
