/*
 * A FrameLayout that inflates the ad control layout into itself and drives its fullscreen,
 * play/pause and volume buttons. It keeps no state of its own. Callers push state in through the
 * setters, which only swap each button's drawable, and must call them again whenever that state
 * changes. Taps reach no-argument lambdas registered through the listener setters.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.view.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import nl.garnolin.mcdpg.amalia.common.compose.player.AmaliaPlayButtonState
import nl.garnolin.mcdpg.amalia.video.modern.ui.R
import nl.garnolin.mcdpg.amalia.video.modern.ui.databinding.VideoAdControlsBinding

internal class VideoPlayerAdControls @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated once at construction with this view as parent, so the layout's buttons become
     * children of this FrameLayout.
     */
    private val binding: VideoAdControlsBinding = VideoAdControlsBinding.inflate(
        /* inflater = */
        LayoutInflater.from(context),
        /* parent = */ this,
    )

    private val fullscreenButton: ImageView
        get() = binding.fullscreenButton

    private val playPauseButton: ImageView
        get() = binding.playPauseButton

    private val volumeButton: ImageView
        get() = binding.volumeButton

    fun setFullscreen(isFullscreen: Boolean) = when {
        isFullscreen -> fullscreenButton.setImageResource(R.drawable.mcdpg_ic_ad_fullscreen_exit)
        !isFullscreen -> fullscreenButton.setImageResource(R.drawable.mcdpg_ic_ad_fullscreen_enter)
        else -> Unit
    }

    fun setMuted(isMuted: Boolean) = when {
        isMuted -> volumeButton.setImageResource(R.drawable.mcdpg_ic_ad_volume_off)
        !isMuted -> volumeButton.setImageResource(R.drawable.mcdpg_ic_ad_volume_on)
        else -> Unit
    }

    /**
     * Each listener setter replaces any earlier listener on its button, because a View holds a
     * single click listener.
     */
    fun setOnFullscreenClickListener(listener: () -> Unit) {
        fullscreenButton.setOnClickListener { listener() }
    }

    fun setOnPlayPauseClickListener(listener: () -> Unit) {
        playPauseButton.setOnClickListener { listener() }
    }

    fun setOnVolumeClickListener(listener: () -> Unit) {
        volumeButton.setOnClickListener { listener() }
    }

    /**
     * Only the Playing state shows the pause icon; every other AmaliaPlayButtonState shows play.
     */
    fun setPlayState(state: AmaliaPlayButtonState) {
        val isPlaying = state is AmaliaPlayButtonState.Playing
        when {
            isPlaying -> playPauseButton.setImageResource(R.drawable.mcdpg_ic_ad_pause)
            !isPlaying -> playPauseButton.setImageResource(R.drawable.mcdpg_ic_ad_play)
            else -> Unit
        }
    }
}
