package com.tordato.countryradios.screens.podcasts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garlano.android.lifecycle.asLiveData
import com.garlano.ituner.repositories.PodcastRepository
import com.garlano.mytuner.dataprovider.db.objects.Podcast
import com.tordato.countryradios.base.viewmodel.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class PodcastDetailViewModel(
    @JvmField val podcast: Podcast,
) : ViewModel() {

    private val mutableState = MutableLiveData<ViewState<PodcastDetailData>>()
    val state = mutableState.asLiveData()

    private var loadJob: Job? = null

    /** Loads the podcast's episodes and description. */
    private fun loadDetailData(podcastId: Long): PodcastDetailData {
        val repo = PodcastRepository.instance
        val episodes   = repo.getEpisodes(podcastId, true)
        val podcastInfo = repo.fetchPodcastInfo(podcastId)
        val description = podcastInfo?.description ?: ""

        return PodcastDetailData(description, episodes)
    }

    private fun loadDetail() {
        // Only the latest load may post results.
        loadJob?.cancel()
        // postValue coalesces values posted before the main thread runs. Loading can be skipped if
        // the result arrives first.
        mutableState.postValue(ViewState.Loading)
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val initData = loadDetailData(podcastId = podcast.id)
                // A cancelled job posts nothing.
                if (isActive) {
                    mutableState.postValue(ViewState.Success(initData))
                }
            } catch (ex: Throwable) {
                // Catching Throwable also catches CancellationException; isActive is false then,
                // so cancellation is not reported as an error.
                if (isActive) {
                    mutableState.postValue(ViewState.Error(ex))
                }
            }
        }
    }

    override fun onCleared() {
        loadJob?.cancel()
        loadJob = null
    }

    class Factory(
        private val podcast: Podcast,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            modelClass: Class<T>
        ): T = PodcastDetailViewModel(
            podcast = podcast
        ) as T
    }

    /**
     * This must stay below the property declarations. Placed earlier, mutableState would still be
     * null, and the loadJob initializer would later reset the started job to null.
     */
    init {
        loadDetail()
    }
}
