/*
 * Shows a podcast mini player that reacts to playback state changes from its base container. Each
 * content state sets the loading overlay and the audio indicator, and audio sources also update
 * the stored source id and the artwork. The artwork and its blurred background reload only when
 * the image URL changes. Callers use hide and show to toggle visibility, and those also resize an
 * optional outer container. setCustomMargin sets the right and bottom margins of the miniplayer.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.miniplayer

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import nl.garnolin.mcdpg.amalia.core.core.model.AnalyticsEvent
import nl.garnolin.mcdpg.amalia.core.core.model.Control
import nl.garnolin.mcdpg.amalia.core.exception.AmaliaException
import nl.garnolin.mcdpg.amalia.player.legacy.mediasource.types.AudioAmaliaMediaSource as AudioMediaSource
import nl.garnolin.mcdpg.amalia.core.player.state.AdState
import nl.garnolin.mcdpg.amalia.core.player.state.ContentState
import nl.garnolin.mcdpg.amalia.core.player.state.Progress
import nl.garnolin.mcdpg.amalia.core.player.state.UIState
import nl.garnolin.mcdpg.amalia.player.state.VideoFormat
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgViewPodcastMiniplayerBinding
import nl.garnolin.mcdpg.amalia.ui.container.MCDPGStatefulBindingContainer
import nl.garnolin.mcdpg.amalia.ui.ext.loadBlurredDrawable
import nl.garnolin.mcdpg.amalia.ui.ext.loadBlurredUrl
import nl.garnolin.mcdpg.amalia.ui.ext.loadUrl

public class MCDPGPodcastMiniPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MCDPGStatefulBindingContainer<McdpgViewPodcastMiniplayerBinding>(context, attrs, defStyleAttr) {
    /**
     * The last image URL applied, compared in updateThumb so the same URL is not loaded twice;
     * null when the current source has no image.
     */
    public var currentThumb: String? = null
    /**
     * Set from the uniqueIdentifier of every audio source state; other source types leave it
     * unchanged.
     */
    public var currentSourceId: String = ""
    /**
     * Optional outer view that hide and show resize and toggle; while null, only the inner views
     * change.
     */
    public var container: View? = null

    /**
     * Loads the thumb and blurred background only when the URL differs from currentThumb; a null
     * URL clears currentThumb without loading anything.
     */
    private fun updateThumb(mediaSource: AudioMediaSource) {
        if (currentThumb != mediaSource.imageUrl) {
            val imageUrl = mediaSource.imageUrl
            currentThumb = imageUrl
            imageUrl?.let { imageUrl ->
                B.thumb.loadUrl(imageUrl)
                B.background.loadBlurredUrl(imageUrl)
            }
        }
        // Runs on every call while there is no URL, so the default blurred drawable is applied
        // again on each state change.
        if (currentThumb == null) {
            B.background.loadBlurredDrawable(R.drawable.mcdpg_shape_podcast_background)
        }
    }

    /**
     * Shrinks the container's layout params to 1 by 1 and hides it along with the root and the
     * miniplayer; show reverses this with WRAP_CONTENT.
     */
    public fun hide() {
        container?.layoutParams?.apply {
            height = 1
            width = 1
        }
        container?.isVisible = false
        B.root.isVisible = false
        B.miniplayer.isVisible = false
    }

    override fun layout(): Int = R.layout.mcdpg_view_podcast_miniplayer

    override fun onAdProgressChanged(progress: Progress) {}

    override fun onAdStateChanged(adState: AdState) {}

    override fun onAnalyticsEvent(event: AnalyticsEvent) {}

    override fun onAppEnteredBackground() {}

    override fun onAppEnteredForeground() {}

    override fun onControlClicked(control: Control) {}

    override fun onError(amaliaException: AmaliaException) {}

    override fun onProgressChanged(progress: Progress) {}

    /**
     * Loading and playing views follow every state, while the id and thumb change only for audio
     * sources; other sources keep the previous artwork.
     */
    override fun onStateChanged(state: ContentState) {
        updateUI()
        updateLoadingState(state)
        updatePlayingState(state)

        (state.mediaSource as? AudioMediaSource)?.let { mediaSource ->
            currentSourceId = mediaSource.uniqueIdentifier

            updateThumb(mediaSource)
        }
    }

    /**
     * Shows the loading container only while Buffering or Fetching; every other state hides it.
     */
    private fun updateLoadingState(state: ContentState) {
        state.let {
            when (it) {
                is ContentState.Buffering, is ContentState.Fetching -> B.loadingContainer.isVisible = true
                else -> B.loadingContainer.isVisible = false
            }
        }
    }

    /**
     * In Ready the indicator stays visible, animating while playing and showing static dots when
     * paused; every other state hides it.
     */
    private fun updatePlayingState(state: ContentState) {
        state.let {
            when (it) {
                is ContentState.Ready -> {
                    if (it.isPlaying) {
                        B.audioIndicator.isVisible = true
                        B.audioIndicator.start()
                    } else {
                        // Keep visible, simulate paused state.
                        B.audioIndicator.isVisible = true
                        B.audioIndicator.stop()
                    }
                }
                else -> B.audioIndicator.isVisible = false
            }
        }
    }

    override fun onUiStateChanged(uiState: UIState) {}

    override fun onVideoFormatChanged(videoFormat: VideoFormat) {}

    public fun setCustomMargin(margin: Point) {
        // A zero point leaves the margins alone, but any nonzero point overwrites both sides, so
        // (16, 0) sets right to 16 and bottom to 0.
        if (margin.x != 0 || margin.y != 0) {
            (B.miniplayer.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                /**
                 * Set custom margin for right and bottom side.
                 */
                it.setMargins(it.leftMargin, it.topMargin, margin.x, margin.y)
                // The params are changed in place, so a layout pass is requested for the new
                // margins to apply.
                B.miniplayer.requestLayout()
            }
        }
    }

    public fun show() {
        container?.layoutParams?.apply {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        container?.isVisible = true
        B.root.isVisible = true
        B.miniplayer.isVisible = true
    }

    private fun updateUI() { }
}
