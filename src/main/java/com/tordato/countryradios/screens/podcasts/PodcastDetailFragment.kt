package com.tordato.countryradios.screens.podcasts

import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.ituner.media.service2.MediaService2
import com.garlano.ituner.media.service2.connection.MediaBrowserConnection
import com.tordato.countryradios.R
import com.tordato.countryradios.base.viewmodel.ViewState

/**
 * A podcast's page: its title, description and episodes; a tap on an episode plays it.
 */
class PodcastDetailFragment : Fragment() {

    private val args by lazy { PodcastDetailFragmentArgs.fromBundle(requireArguments()) }
    private val viewModel: PodcastDetailViewModel by viewModels { PodcastDetailViewModel.Factory(args.argPodcast) }
    private lateinit var mediaConnection: MediaBrowserConnection
    private var adapter: PodcastsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_podcast_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title: TextView = view.findViewById(R.id.podcast_title)
        val description: TextView = view.findViewById(R.id.podcast_description)
        val progress: ProgressBar = view.findViewById(R.id.podcast_progress)
        val list: RecyclerView = view.findViewById(R.id.podcast_episodes)
        title.text = args.argPodcast.title

        mediaConnection = MediaBrowserConnection(requireContext(), MediaService2::class.java)
        adapter = PodcastsAdapter(requireContext()).apply {
            itemClickListener = PodcastsAdapter.OnItemClickListener { episode ->
                val controller: MediaControllerCompat = mediaConnection.controller ?: return@OnItemClickListener
                controller.transportControls.playFromMediaId(episode.mediaID, null)
            }
        }
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter

        viewModel.state.observe(viewLifecycleOwner) { state ->
            progress.visibility = if (state is ViewState.Loading) View.VISIBLE else View.GONE
            when (state) {
                is ViewState.Success -> {
                    description.text = state.data.description
                    adapter?.replaceItems(requireContext(), state.data.episodes.orEmpty())
                }
                is ViewState.Error -> description.setText(R.string.loadErrorMessage)
                ViewState.Loading -> {}
            }
        }
    }

    override fun onStart() {
        super.onStart()
        mediaConnection.connect()
    }

    override fun onStop() {
        super.onStop()
        mediaConnection.disconnect()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.release()
        adapter = null
    }
}
