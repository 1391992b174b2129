/*
 * Shows the near-me screen with a search header and wires the header's controls once the view
 * exists. onCreateView inflates the binding and onViewCreated configures the header, so
 * setupHeader must run after the binding is set. A settings click connects the games repository
 * and navigates to settings. A search click goes to the activity-scoped MainViewModel. The
 * list/grid selector writes through ListingTypeToggle and starts from the stored listing type.
 */
package com.tordato.countryradios.screens.home.nearme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.garlano.gamesapi.repository.GamesRepository
import com.garlano.ituner.BaseApplication
import com.tordato.countryradios.MainNavigationDirections
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader
import com.tordato.countryradios.databinding.FragmentNearMeWithSearchBinding
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingType
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingTypeReader
import com.tordato.countryradios.screens.common.usecases.listingtype.ListingTypeToggle
import com.tordato.countryradios.screens.main.MainViewModel

class NearMeWithSearchFragment : Fragment()  {

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentNearMeWithSearchBinding
    private val viewModel: MainViewModel by activityViewModels()

    /**
     * Lazy, so BaseApplication.get is read only on first use, not at construction.
     */
    private val analytics by lazy { createAnalytics() }
    /**
     * Like analytics, this is resolved on first use, which is the first settings click.
     */
    private val gamesRepository: GamesRepository by lazy { createGamesRepository() }

    private fun setupHeader(): MainActivityDynamicHeader {
        val header = binding.header
        header.btnSettings.setOnClickListener {
            gamesRepository.connect()
            Navigation.findNavController(header).navigate(MainNavigationDirections.actionToSettings())
        }
        header.setOnSearchClickListener {
            viewModel.onSearchBarClicked()
        }
        val collapseTagsListener = ListingTypeToggle(requireActivity().application, analytics)
        header.listingType.setOnListTypeSelected { showAsGrid -> collapseTagsListener.setGridLayout(showAsGrid) }

        val listingType = ListingTypeReader.inst.getListingType(requireActivity().application)
        // LIST maps to false (show as list) and GRID maps to true (show as grid).
        val showAsGrid = when (listingType) {
            ListingType.LIST -> false
            ListingType.GRID -> true
        }
        // Restores the stored listing type into the selector.
        header.listingType.setListType(showAsGrid, false)
        return header
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNearMeWithSearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupHeader()

    }

    companion object {
        /**
         * These helpers keep the BaseApplication lookups out of the property initializers.
         */
        private fun createAnalytics() = BaseApplication.get.analytics
        private fun createGamesRepository() = BaseApplication.get.gamesRepository
    }
}
