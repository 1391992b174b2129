/*
 * Shows a placeholder layout while a view model shared across the parent navigation graph decides
 * where to go, then navigates onward when its boolean result arrives. The observer is registered
 * on attach, the view model is created lazily through a factory wrapping a station repository, and
 * the result picks one of the two locals actions.
 */
package com.tordato.countryradios.screens.locals

import com.tordato.countryradios.R

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.garlano.ituner.repositories.StationRepository
import com.garlano.ituner.usecases.location.LocationUseCase
import com.tordato.countryradios.ViewIds

class LocalsProxyFragment : Fragment() {
    // Scoped to the back stack entry of the parent navigation graph
    private val viewModel: LocalsProxyViewModel by navGraphViewModels(R.id.parentDestination) { createViewModelFactory() }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val navController = findNavController()
        // Using the fragment as lifecycle owner stops delivery once it is destroyed; each emitted
        // result triggers exactly one navigation call.
        viewModel.result.observe(this) { result: Boolean ->
            navigateByLocation(navController, result)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.localsProxy, container, false)
    }

    companion object {
        /**
         * True leads to the second locals action and false to the first.
         */
        fun navigateByLocation(navController: NavController, result: Boolean) {

           navController.navigate(
               if (result)
                   LocalsNavigation.secondAction()
               else
                   LocalsNavigation.firstAction()
           )
        }

        private fun createViewModelFactory(): ViewModelProvider.Factory {
            return LocalsProxyViewModel.Factory(
                repository = StationRepository(LocationUseCase.INSTANCE2)
            )
        }
    }
}
