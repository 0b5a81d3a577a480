/*
 * Shows an Omny playlist as an embedded view. Setting playlist starts a background fetch, and its
 * callback sets clips on the main thread. Setting clips fills the recycler, shows the first clip's
 * artwork and titles, and loads that clip as the source without playing it. Setting source
 * registers the view as a state listener and passes audio sources to the pooled player. Player
 * state changes then drive the play/pause button and the progress bar. Every read of playerManager
 * looks the player up by playerKey and publishes that key to the mini player manager.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.embed.playlist

import android.content.Context
import android.util.AttributeSet
import android.view.View
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import nl.garnolin.mcdpg.amalia.core.core.model.Clip
import nl.garnolin.mcdpg.amalia.core.core.model.Clips
import nl.garnolin.mcdpg.amalia.core.core.model.OmnyPlaylist
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaInvalidSourceException
import nl.garnolin.mcdpg.amalia.core.mediasource.fetcher.OmnyStudioPlaylistCall
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AmaliaMediaSource as MediaSource
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.OmnyMediaSource
import nl.garnolin.mcdpg.amalia.core.mediasource.types.contentype.Audio
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy as PlayerManager
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy as PlayerManagerPool
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.podcast.ui.embed.playlist.recycler.PodcastPlaylistRecyclerAdapter
import nl.garnolin.mcdpg.amalia.podcast.ui.embed.playlist.wrapper.ClipWrapper
import nl.garnolin.mcdpg.amalia.podcast.ui.miniplayer.MCDPGPodcastMiniPlayerManager
import nl.garnolin.mcdpg.amalia.ui.container.MCDPGStatefulBindingContainer
import nl.garnolin.mcdpg.amalia.ui.ext.loadBlurredUrl
import nl.garnolin.mcdpg.amalia.ui.ext.loadUrl
import nl.garnolin.mcdpg.amalia.ui.recycler.BaseViewHolder
import nl.garnolin.mcdpg.amalia.ui.recycler.OnRecyclerClickListener
import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgViewPodcastPlaylistBinding

class MCDPGPodcastPlaylistView : MCDPGStatefulBindingContainer<McdpgViewPodcastPlaylistBinding>, OnRecyclerClickListener {

    /**
     * Built on first use, and attached to the recycler only when clips arrive in
     * updateOmnyStudioClips.
     */
    val adapter by lazy { PodcastPlaylistRecyclerAdapter(context, B.recycler) }

    /**
     * URL of the artwork last loaded, compared so that a new clip list with the same first image
     * skips reloading the images.
     */
    var currentImage: String? = null

    /**
     * Assigning null stores it but leaves the recycler and header as they were.
     */
    var clips: Clips? = null
        set(value) {
            field = value
            if (value != null) {
                updateOmnyStudioClips(value)
            }
        }

    /**
     * The source pairs the clip id with the current playlist's organisation id.
     */
    private fun createSourceFromClip(clip: Clip): OmnyMediaSource = OmnyMediaSource(clip.id, playlist?.organisationId ?: "").apply {
        controlOptions.notificationEnabled = true
    }

    private fun fetchPlaylist(playlist: OmnyPlaylist) {
        // The player is looked up here, on the main thread: the lookup hands its key to the mini
        // player, which updates its view.
        val stateMachine = playerManager.stateMachine
        GlobalScope.launch {
            OmnyStudioPlaylistCall(stateMachine).execute(playlist) {
                // The callback hops to the main thread because the clips setter touches views and
                // the adapter.
                MainScope().launch {
                    clips = it
                }
            }.collect {
                // Emitted sources are not used; clips arrive through the callback above.
            }
        }
    }

    /**
     * If clip A is loaded and A is tapped, the identifiers match, so the source is kept and play()
     * is called. Tapping clip B replaces the source instead.
     */
    private fun setClip(clip: Clip, autoPlay: Boolean) {
        val mediaSource = createSourceFromClip(clip)
        mediaSource.playbackOptions.autoPlay = autoPlay
        mediaSource.controlOptions.notificationEnabled = true
        // Replaced only when the identifier differs; tapping the clip already loaded keeps the
        // source and starts playback when autoPlay is requested.
        if (source?.uniqueIdentifier != mediaSource.uniqueIdentifier) {
            source = mediaSource
        } else if (autoPlay) {
            playerManager.play()
        }
    }

    /**
     * Each non-null assignment starts a new fetch, even for the same playlist.
     */
    var playlist: OmnyPlaylist? = null
        set(value) {
            field = value
            if (value != null) {
                fetchPlaylist(value)
            }
        }
    /**
     * The listener is added on every non-null assignment. Content whose type differs from Audio
     * never reaches setSource and is reported to the state machine instead.
     */
    var source: MediaSource? = null
        set(value) {
            field = value
            if (value != null) {
                playerManager.addStateListener(this)
                if (value.contentType.type == Audio().type) {
                    playerManager.setSource(value, false)
                } else {
                    // only Audio podcast content can be played
                    playerManager.stateMachine.onException(AmaliaInvalidSourceException())
                }
            }
        }

    /**
     * The adapter and click listener are set again on every update, so each new clip list replaces
     * the old one.
     */
    private fun updateOmnyStudioClips(clips: Clips) {
        B.recycler.adapter = adapter
        adapter.clips = clips
        adapter.setOnRecyclerClickListener(this)

        // For an empty list, only the adapter changes: the header, image and source stay as they
        // were.
        clips.values.firstOrNull()?.let { clip ->
            val currentImageUrl = clip.imageUrl
            if (currentImage != currentImageUrl) {
                B.backgroundImage.loadBlurredUrl(currentImageUrl)
                B.thumbnailShader.visibility = View.VISIBLE
                B.thumbnail.loadUrl(currentImageUrl)
                currentImage = currentImageUrl
            }
            B.title.text = clip.title
            B.subtitle.text = clip.subtitle
            setClip(clip, false)
        }
    }

    /**
     * The click listener captures this state. For example, Ready with isPlaying true shows the
     * pause icon, and a tap calls pause().
     */
    private fun updatePlayPause(state: ContentState) {
        if (state is ContentState.Idle ||
            state is ContentState.Ready ||
            state is ContentState.Completed
        ) {
            B.playPause.visibility = View.VISIBLE
            B.playPause.setImageResource(if (state.isPlaying) R.drawable.mcdpg_ic_podcast_pause else R.drawable.mcdpg_ic_podcast_play)
            B.playPause.setOnClickListener {
                when {
                    state.isPlaying -> playerManager.pause()
                    else -> playerManager.play()
                }
            }
        } else {
            B.playPause.visibility = View.GONE
            B.playPause.setOnClickListener { }
        }
        // Reaching Ready publishes the key again, so the mini player follows this view's player.
        if (state is ContentState.Ready) {
            MCDPGPodcastMiniPlayerManager.playerKey = playerKey
        }
    }

    private fun updateProgressBar(state: ContentState) {
        when (state) {
            is ContentState.Fetching,
            is ContentState.Buffering -> B.progressBar.visibility = View.VISIBLE
            else -> B.progressBar.visibility = View.GONE
        }
    }

    /**
     * Selects which pooled player this view uses, and is published to the mini player manager.
     */
    var playerKey = ""

    /**
     * A side effect: each read also overwrites the mini player manager's key.
     */
    val playerManager: PlayerManager
        get() {
            val manager = PlayerManagerPool.getPlayer(this, playerKey)
            MCDPGPodcastMiniPlayerManager.playerKey = playerKey
            return manager
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun layout(): Int = R.layout.mcdpg_view_podcast_playlist

    /**
     * Only ClipWrapper items react, and a tap always requests autoplay.
     */
    override fun onItemClicked(position: Int, viewHolder: BaseViewHolder<*>?, view: View?, wrapper: Any?, extra: Any?) {
        if (wrapper is ClipWrapper) {
            setClip(wrapper.clip, true)
        }
    }

    /**
     * Long clicks are not handled.
     */
    override fun onItemLongClicked(position: Int, viewHolder: BaseViewHolder<*>?, view: View?, wrapper: Any?, extra: Any?): Boolean? {
        return false
    }

    override fun onStateChanged(state: ContentState) {
        updatePlayPause(state)
        updateProgressBar(state)
    }

    /**
     * Progress updates are ignored.
     */
    override fun onProgressChanged(progress: Progress) {
    }
}
