/*
 * Asks whether the user enjoyed the app and hands the yes-or-no answer to the host activity.
 * onAttach requires the host to implement EnjoyListener and holds it until onDetach. The view
 * binding lives in a holder tied to this fragment. onViewCreated maps a tap on statusText to true
 * and a tap on titleText to false.
 */
package com.tordato.countryradios.screens.rater

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garlano.android.fragment.FragmentLifecycleUtils
import com.tordato.countryradios.databinding.FragmentRaterEnjoyBinding

class EnjoyFragment : Fragment() {

    interface EnjoyListener {
        fun onEnjoyAnswer(enjoyed: Boolean)
    }

    private var listener: EnjoyListener? = null

    var binding by FragmentLifecycleUtils.createHolder<FragmentRaterEnjoyBinding>(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is EnjoyListener) {
            listener = context
        } else {
            // Failing here crashes at once on a wrong host instead of letting every tap be dropped
            // silently.
            throw RuntimeException("Context must be of type EnjoyListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentRaterEnjoyBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.statusText.setOnClickListener { listener?.onEnjoyAnswer(enjoyed = true) }
        binding.titleText.setOnClickListener { listener?.onEnjoyAnswer(enjoyed = false) }
    }
}
