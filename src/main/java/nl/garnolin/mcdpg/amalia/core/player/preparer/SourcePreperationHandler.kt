/*
 * Sets up the player for a new media source, with setSource as the only public entry point. URL,
 * radio, article-audio, production and ad sources are stored in playerManager.src at once, and
 * their playback options are applied. MyChannels video, MyChannels podcast and Omny sources are
 * handled by fetch state: an idle source starts a background fetch, and each emitted state is
 * applied on the main thread. A fetched source is only acted on once its payload is present, and
 * fetch errors go to the state machine as network or API exceptions. fetchJob is the only shared
 * state, and setSource cancels it before each new source.
 */
package nl.garnolin.mcdpg.amalia.core.player.preparer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioApiException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaAudioNetworkException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoApiException
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaVideoNetworkException
import nl.garnolin.mcdpg.amalia.core.mediasource.fetcher.MyChannelsPodcastCall
import nl.garnolin.mcdpg.amalia.core.mediasource.fetcher.MyChannelsVideoCall
import nl.garnolin.mcdpg.amalia.core.mediasource.fetcher.OmnyStudioClipCall
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AdMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.MyChannelsPodcastMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.OmnyMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.ProductionMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.UrlAdMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.RadioMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.ArticleAudioMediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy
import nl.garnolin.mcdpg.amalia.model.NetworkState
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions

/**
 * Routes a AmaliaMediaSource to its type-specific setup on playerManager. Sources that need fetching are
 * loaded first, and playback options are applied once their data is present.
 */
class SourcePreperationHandler(val playerManager: PlayerManagerLegacy) {

    /**
     * Holds only the most recently launched fetch. setSource cancels it before routing a new
     * source, so results of an old fetch that have not yet been applied are dropped.
     */
    private var fetchJob: Job? = null

    /**
     * Every setup path ends here. The options handler receives both the source and the options,
     * which may be null.
     */
    private fun handlePlaybackOptions(source: AmaliaMediaSource, playbackOptions: PlaybackOptions?) {
        playerManager.playbackOptionsHandler.handlePlaybackOptions(source, playbackOptions)
    }

    private fun setAdMediaSource(source: AdMediaSource) {
        playerManager.src = source
        (source as? UrlAdMediaSource)?.adTag?.let {
            playerManager.adTag = it
        }
        with(playerManager) {
            // src here is playerManager.src, which was just set to source, so the ad's own
            // playback options are applied.
            handlePlaybackOptions(source, src?.playbackOptions)
        }
    }

    private fun setMcMediaSource(source: MyChannelsMediaSource) {
        // Ready and Fetching are treated alike. maybePlayMcMediaSource then does nothing until
        // production info is present.
        when (source.fetchState) {
            is NetworkState.Ready, is NetworkState.Fetching -> {
                playerManager.src = source
                maybePlayMcMediaSource()
            }
            is NetworkState.Idle -> {
                // Fetch in the background, apply each result on the main thread
                fetchJob = GlobalScope.launch {
                    // Every emitted state is stored, including intermediate ones. For example, an
                    // emitted Fetching followed by Ready sets src twice but tries to play only on
                    // Ready.
                    MyChannelsVideoCall(playerManager.stateMachine).execute(source).collect {
                        // This launch is a child of the fetch coroutine, so cancelling fetchJob
                        // also cancels main-thread updates that have not started yet.
                        launch(Dispatchers.Main) {
                            playerManager.src = it
                            if (it.fetchState is NetworkState.Ready) {
                                maybePlayMcMediaSource()
                            }
                            (it.fetchState as? NetworkState.Error)?.let { fetchState ->
                                onMcMediaSourceError(fetchState)
                            }
                        }
                    }
                }
            }
            is NetworkState.Error -> {
                val fetchState = source.fetchState
                // The property is re-checked into a local so the compiler can smart-cast it to
                // Error.
                if (fetchState is NetworkState.Error) {
                    onMcMediaSourceError(fetchState)
                }
            }
        }
    }

    /**
     * Reads the current src rather than a parameter, so it acts on whatever the latest emission
     * stored, and does nothing without production info. In fullscreen, playback starts directly;
     * otherwise the production's own options are applied.
     */
    private fun maybePlayMcMediaSource() {
        (playerManager.src as? MyChannelsMediaSource)
            ?.extra
            ?.productionInfo
            ?.let { productionInfo ->
                if (playerManager.uiState.isFullscreen) {
                    playerManager.play()
                } else {
                    (playerManager.src as? MyChannelsMediaSource)?.let {
                        handlePlaybackOptions(it, productionInfo.options)
                    }
                }
            }
    }

    private fun onMcMediaSourceError(e: NetworkState.Error) {
        // A networkError of true maps to the network exception, and false maps to the API
        // exception; both are video exceptions.
        playerManager.stateMachine.onException(if (e.networkError) AmaliaVideoNetworkException() else AmaliaVideoApiException())
    }

    private fun setMcPodcastMediaSource(source: MyChannelsPodcastMediaSource) {
        when (source.fetchState) {
            is NetworkState.Ready, is NetworkState.Fetching -> {
                playerManager.src = source
                maybePlayMcPodcastMediaSource(source)
            }
            is NetworkState.Idle -> {
                // Same fetch pattern as the video path, using the podcast call and podcast error
                // reporting.
                fetchJob = GlobalScope.launch {
                    MyChannelsPodcastCall(playerManager.stateMachine).execute(source).collect {
                        launch(Dispatchers.Main) {
                            playerManager.src = it
                            if (it.fetchState is NetworkState.Ready) {
                                maybePlayMcPodcastMediaSource(source)
                            }

                            (it.fetchState as? NetworkState.Error)?.let { fetchState ->
                                onMcPodcastMediaSourceError(fetchState)
                            }
                        }
                    }
                }
            }
            is NetworkState.Error -> {
                val fetchState = source.fetchState
                if (fetchState is NetworkState.Error) {
                    onMcPodcastMediaSourceError(fetchState)
                }
            }
        }
    }

    /**
     * Acts only once the fetched episode is present on src.
     */
    private fun maybePlayMcPodcastMediaSource(source: MyChannelsPodcastMediaSource) {
        (playerManager.src as? MyChannelsPodcastMediaSource)
            ?.extra
            ?.podcastEpisode
            ?.let {
                // The options come from the source passed to setSource, not from the fetched copy,
                // while the source handed to the options handler is the current src.
                handlePlaybackOptions(playerManager.src!!, source.playbackOptions)
            }
    }

    private fun onMcPodcastMediaSourceError(e: NetworkState.Error) {
        // Podcast failures are reported as audio exceptions, split by networkError as in the video
        // case.
        playerManager.stateMachine.onException(if (e.networkError) AmaliaAudioNetworkException() else AmaliaAudioApiException())
    }

    private fun setOmnyMediaSource(source: OmnyMediaSource) {
        when (source.fetchState) {
            is NetworkState.Ready, is NetworkState.Fetching -> {
                playerManager.src = source
                maybePlayOmnyMediaSource(source)
            }
            is NetworkState.Idle -> {
                // Same fetch pattern again, using the Omny clip call.
                fetchJob = GlobalScope.launch {
                    OmnyStudioClipCall(playerManager.stateMachine).execute(source).collect {
                        launch(Dispatchers.Main) {
                            playerManager.src = it
                            if (it.fetchState is NetworkState.Ready) {
                                maybePlayOmnyMediaSource(source)
                            }

                            (it.fetchState as? NetworkState.Error)?.let { fetchState ->
                                onOmnyMediaSourceError(fetchState)
                            }
                        }
                    }
                }
            }
            is NetworkState.Error -> {
                val fetchState = source.fetchState
                if (fetchState is NetworkState.Error) {
                    onOmnyMediaSourceError(fetchState)
                }
            }
        }
    }

    private fun maybePlayOmnyMediaSource(source: OmnyMediaSource) {
        (playerManager.src as? OmnyMediaSource)
            ?.extra
            ?.clip
            ?.let {
                // As in the podcast path, the clip must be present, and the options come from the
                // originally passed source.
                handlePlaybackOptions(playerManager.src!!, source.playbackOptions)
            }
    }

    /**
     * Omny failures map to the same audio exceptions as podcasts.
     */
    private fun onOmnyMediaSourceError(e: NetworkState.Error) {
        playerManager.stateMachine.onException(
            if (e.networkError) {
                AmaliaAudioNetworkException()
            } else {
                AmaliaAudioApiException()
            }
        )
    }

    private fun setProductionMediaSource(source: ProductionMediaSource) {
        // Needs no fetch, so it is stored and its options are applied at once.
        playerManager.src = source
        with(playerManager) {
            handlePlaybackOptions(source, src?.playbackOptions)
        }
    }

    /**
     * Shared by URL, radio and article-audio sources.
     */
    private fun setUrlMediaSource(source: AmaliaMediaSource) {
        playerManager.src = source
        with(playerManager) {
            handlePlaybackOptions(source, src?.playbackOptions)
        }
    }

    fun setSource(source: AmaliaMediaSource, forceSetSource: Boolean = false) {
        // Setting the source that is already loaded does nothing unless forceSetSource is true.
        // Sources are compared by uniqueIdentifier, and a null src counts as different.
        if (playerManager.src?.uniqueIdentifier != source.uniqueIdentifier || forceSetSource) {
            // A player that is not fresh is stopped before the new source is routed, so the old
            // media does not keep playing.
            if (!playerManager.isFresh) {
                playerManager.stop()
            }

            fetchJob?.cancel()
            // The first matching branch wins. A source that matches no branch is ignored, after
            // the stop and cancel above have already run.
            when (source) {
                is MyChannelsMediaSource -> {
                    setMcMediaSource(source)
                }
                is UrlMediaSource, is RadioMediaSource, is ArticleAudioMediaSource -> {
                    setUrlMediaSource(source)
                }
                is ProductionMediaSource -> {
                    setProductionMediaSource(source)
                }
                is AdMediaSource -> {
                    setAdMediaSource(source)
                }
                is OmnyMediaSource -> {
                    setOmnyMediaSource(source)
                }
                is MyChannelsPodcastMediaSource -> {
                    setMcPodcastMediaSource(source)
                }
            }
        }
    }
}
