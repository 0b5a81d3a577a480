/*
 * An embeddable podcast card that loads an audio source into a pooled player and mirrors that
 * player's state in its controls. Set playerKey before source, because every playerManager read
 * resolves the player through the current key. Assigning a source registers the view as a state
 * listener. The view then either reports a non-audio source as an exception or passes the source
 * to the player. Each state change refreshes the artwork and titles, the play/pause button and the
 * spinner.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.embed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaInvalidSourceException
import nl.garnolin.mcdpg.amalia.core.ext.activity
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AudioAmaliaMediaSource as AudioMediaSource
import nl.garnolin.mcdpg.amalia.core.mediasource.types.contentype.Audio
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerLegacy as PlayerManager
import nl.garnolin.mcdpg.amalia.player.legacy.engine.core.player.PlayerManagerPoolLegacy as PlayerManagerPool
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgViewPodcastEmbedBinding
import nl.garnolin.mcdpg.amalia.podcast.ui.dialog.MCDPGPodcastDialog
import nl.garnolin.mcdpg.amalia.podcast.ui.miniplayer.MCDPGPodcastMiniPlayerManager
import nl.garnolin.mcdpg.amalia.ui.container.MCDPGStatefulBindingContainer
import nl.garnolin.mcdpg.amalia.ui.ext.loadBlurredUrl
import nl.garnolin.mcdpg.amalia.ui.ext.loadUrl

public class MCDPGPodcastEmbedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : MCDPGStatefulBindingContainer<McdpgViewPodcastEmbedBinding>(context, attrs, defStyle) {
    public var playerKey: String = ""

    /**
     * Not cached: each read asks the pool again with this view and the current playerKey.
     */
    public val playerManager: PlayerManager
        get() = PlayerManagerPool.getPlayer(this, playerKey)

    /**
     * Last image URL loaded, so later state updates with the same URL skip reloading both images.
     */
    public var currentImage: String? = null

    public var source: AudioMediaSource? = null
        set(value) {
            field = value
            // A null source only clears the field and registers nothing.
            value?.let {
                // Registered before the type check, so this view also receives the state raised by
                // the exception below.
                playerManager.addStateListener(this)
                // On a mismatch the field still holds the source, but the player never gets it.
                if (value.contentType.type != Audio().type) {
                    playerManager.stateMachine.onException(AmaliaInvalidSourceException())
                    return
                } else {
                    playerManager.setSource(value, false)
                }
            }
        }

    override fun layout(): Int {
        return R.layout.mcdpg_view_podcast_embed
    }

    override fun onProgressChanged(progress: Progress) {
    }

    override fun onStateChanged(state: ContentState) {
        // Only audio sources with available metadata refresh title and artwork; other states leave
        // them as they were.
        state.mediaSource?.let {
            (it as? AudioMediaSource)?.let { source ->
                if (source.isMetaDataAvailable) {
                    updateSource(source)
                }
            }
        }
        updatePlayPause(state = state)
        updateProgressBar(state = state)
    }

    private fun updatePlayPause(state: ContentState) {
        if (state is ContentState.Idle || state is ContentState.Ready || state is ContentState.Completed) {
            B.playPause.visibility = View.VISIBLE
            B.playPause.setImageResource(if (state.isPlaying) R.drawable.mcdpg_ic_podcast_pause else R.drawable.mcdpg_ic_podcast_play)
            // The listener captures this state's isPlaying, so it is replaced on every state
            // change.
            B.playPause.setOnClickListener {
                if (state.isPlaying) playerManager.pause() else playerManager.play()
            }
            B.hotspot.setOnClickListener {
                context.activity()?.supportFragmentManager?.let { fm ->
                    source?.let {
                        // Sets autoPlay on the shared source object itself, and the dialog is
                        // tagged with the source's uniqueIdentifier.
                        it.playbackOptions.autoPlay = true
                        MCDPGPodcastDialog.newInstance(MCDPGPodcastDialog.createArgs(it)).show(fm, it.uniqueIdentifier)
                    }
                }
            }
        } else {
            B.playPause.visibility = View.GONE
            // Replaces the previous listener so a stale handler cannot toggle playback.
            B.playPause.setOnClickListener { }
        }
        if (state is ContentState.Ready) {
            // Each Ready state points the mini player manager at this view's key.
            MCDPGPodcastMiniPlayerManager.playerKey = playerKey
        }
    }

    private fun updateProgressBar(state: ContentState) {
        if (state is ContentState.Buffering || state is ContentState.Fetching) {
            B.progressBar.visibility = View.VISIBLE
        } else {
            B.progressBar.visibility = View.GONE
        }
    }

    private fun updateSource(source: AudioMediaSource) {
        source.imageUrl?.let {
            // For example, two Ready states carrying the same URL load the images only once.
            if (currentImage != it) {
                B.backgroundImage.loadBlurredUrl(it)
                B.thumbnailShader.visibility = View.VISIBLE
                B.thumbnail.loadUrl(it)
                currentImage = it
            }
        }

        // Title and subtitle are written on every call, even when the image is unchanged.
        B.title.text = source.title
        B.subtitle.text = source.subtitle
    }
}
