/*
 * A self-inflating FrameLayout that draws one podcast embed (title, subtitle, thumbnail with a
 * blurred backdrop, play/pause control, seekbar or live badge, and bookmark status) from an
 * AmaliaPodcastSingleEmbedViewState. Callers push each new state through updateViewState, which
 * fills the text and images and then hands off to the private handlers for the play control,
 * seekbar and bookmark. Click and seekbar listeners are wired separately through their own
 * setters. The additionalViewUpdates hook runs after every render.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible

import nl.garnolin.mcdpg.amalia.annotation.ExposedRnBridgeToken
import nl.garnolin.mcdpg.amalia.common.view.ext.clear
import nl.garnolin.mcdpg.amalia.common.view.ext.loadBlurredUrl
import nl.garnolin.mcdpg.amalia.common.view.ext.loadUrl
import nl.garnolin.mcdpg.amalia.common.view.morphingbutton.MorphingButton.Shape
import nl.garnolin.mcdpg.amalia.common.view.seekbar.listener.AmaliaSeekbarListener
import nl.garnolin.mcdpg.amalia.common.view.seekbar.listener.setListener
import nl.garnolin.mcdpg.amalia.common.view.seekbar.state.AmaliaSeekbarViewState
import nl.garnolin.mcdpg.amalia.common.view.seekbar.state.bind
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinComponent
import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgViewPodcastSingleEmbedBinding
import nl.garnolin.mcdpg.amalia.util.platform.sizeconverter.SizeConverter

/**
 * JvmOverloads generates the one-, two- and three-argument View constructors, so the view can be
 * built in code or inflated from XML.
 */
public class AmaliaPodcastSingleEmbedViewContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), AmaliaKoinComponent {

    /**
     * Passing this with attachToRoot true adds the inflated layout as this FrameLayout's child,
     * and binding is how every method reaches those child views.
     */
    private val binding = McdpgViewPodcastSingleEmbedBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Receives the same state and binding at the end of each updateViewState, so anything it sets
     * overrides the defaults applied before it; null adds nothing.
     */
    @ExposedRnBridgeToken
    public var additionalViewUpdates: ((state: AmaliaPodcastSingleEmbedViewState, binding: McdpgViewPodcastSingleEmbedBinding) -> Unit)? =
        null

    /**
     * Lazy because it needs the context to turn ROUNDED_CORNERS dp into pixels; it is built once
     * on first use and then reused for every playing or loading render.
     */
    private val cornerRadius by lazy { Shape.RoundedCorners(SizeConverter.dp2px(context, ROUNDED_CORNERS)) }

    init {
        with(binding) {
            // Clips the thumbnail's drawing to its outline, so the image follows the view's
            // background shape.
            thumbnailImage.clipToOutline = true
        }
    }

    /**
     * A null state hides both the status and its separator, leaving the old text and icon in
     * place; a non-null state shows both and refreshes them.
     */
    private fun handleBookmarkState(bookmarkState: AmaliaPodcastSingleEmbedViewState.BookmarkState?) {
        with(binding) {
            val shouldShowBookmark = bookmarkState != null
            bookmarkStatus.isVisible = shouldShowBookmark
            bookmarkSeparator.isVisible = shouldShowBookmark

            bookmarkState?.let {
                bookmarkStatus.text = it.text
                bookmarkStatus.setBookmarkImage(it.image)
            }
        }
    }

    // Hidden icons keep a near-zero alpha instead of being made invisible
    private fun handlePlayPauseLoading(
        isLoadingAuthGate: Boolean,
        isPlaying: Boolean,
        isLoadingContent: Boolean,
        isLive: Boolean
    ) {
        with(binding) {
            // Either kind of loading wins over isPlaying: with isPlaying and isLoading both true,
            // only the spinner shows and the button stays rounded.
            if (!isLoadingAuthGate && !isLoadingContent) {
                if (isPlaying) {
                    // While playing, a live stream offers stop and on-demand content offers pause.
                    pauseIcon.alpha = if (!isLive) 1f else 0.0001f
                    stopIcon.alpha = if (isLive) 1f else 0.0001f
                    playIcon.alpha = 0.0001f
                    loadingIndicator.hide()
                    // The rounded-square shape marks playing, and the oval marks ready to play.
                    controlPlayPause.setCornerRadius(cornerRadius, animate = true)
                } else {
                    stopIcon.alpha = 0.0001f
                    pauseIcon.alpha = 0.0001f
                    playIcon.alpha = 1f
                    loadingIndicator.hide()
                    controlPlayPause.setCornerRadius(Shape.Oval, animate = true)
                }
            } else {
                pauseIcon.alpha = 0.0001f
                playIcon.alpha = 0.0001f
                stopIcon.alpha = 0.0001f
                loadingIndicator.show()
                controlPlayPause.setCornerRadius(cornerRadius, animate = true)
            }
        }
    }

    private fun handleSeekbar(timePosition: String, durationText: String, isLive: Boolean, seekbar: AmaliaSeekbarViewState) {
        with(binding) {
            // Live mode hides the seekbar without rebinding it, so it keeps whatever state it last
            // received.
            if (isLive) {
                liveIndicator.isVisible = true
                controlSeekbar.isVisible = false
                controlPositionDuration.isVisible = false
            } else {
                liveIndicator.isVisible = false
                controlSeekbar.isVisible = true
                controlPositionDuration.isVisible = true
                controlSeekbar.bind(seekbar)
                // For example, "1:05" and "30:00" become "1:05 / 30:00".
                controlPositionDuration.text = "$timePosition / $durationText"
            }
        }
    }

    private fun TextView.setBookmarkImage(resource: Int) {
        // Zero means no drawable for the top, end and bottom slots, and the start slot sits left
        // in LTR and right in RTL layouts.
        setCompoundDrawablesRelativeWithIntrinsicBounds(resource, 0, 0, 0)
    }

    public fun bindSeekbar(listener: AmaliaSeekbarListener) {
        binding.controlSeekbar.setListener(listener)
    }

    /**
     * animate = false snaps the button to the oval at once, with no transition from its current
     * shape.
     */
    public fun resetButtonShape() {
        binding.controlPlayPause.setCornerRadius(Shape.Oval, animate = false)
    }

    public fun setOnPlayPauseClickListener(listener: () -> Unit) {
        // Replaces any earlier listener and drops the View argument, so callers pass a plain
        // lambda.
        binding.controlPlayPause.setOnClickListener { listener() }
    }

    public fun setPodcastBookmarkClickListener(listener: () -> Unit) {
        binding.bookmarkStatus.setOnClickListener { listener() }
    }

    /**
     * Each call rewrites the view from the whole state: texts, images, play control, seekbar,
     * bookmark, then dimming and the hook.
     */
    public fun updateViewState(state: AmaliaPodcastSingleEmbedViewState) {
        with(binding) {
            liveIndicatorText.text = state.liveIndicatorText
            title.text = state.title
            subtitle.text = state.subtitle

            if (state.isPremiumContent) {
                premiumIndicator.isVisible = true
                premiumIndicator.setImageResource(state.premiumIndicator)
            }

            thumbnailImage.let {
                // A null URL clears the image, so a previously loaded thumbnail is not left
                // showing.
                state.thumbnailUrl?.let { url ->
                    it.loadUrl(url)
                } ?: it.clear()
            }

            backgroundImage.let {
                // The same URL, blurred with BLUR_RADIUS and BLUR_SAMPLING, fills the background,
                // and it is cleared the same way.
                state.thumbnailUrl?.let { url ->
                    it.loadBlurredUrl(url, BLUR_RADIUS, BLUR_SAMPLING)
                } ?: it.clear()

                handlePlayPauseLoading(
                    isLoadingAuthGate = state.isLoadingAuthGate,
                    isPlaying = state.isPlaying,
                    isLoadingContent = state.isLoading,
                    isLive = state.isLive
                )

                handleSeekbar(
                    timePosition = state.timePosition,
                    durationText = state.durationText,
                    isLive = state.isLive,
                    seekbar = state.seekbar
                )

                handleBookmarkState(
                    bookmarkState = state.bookmarkState
                )

                // Finished items draw their title and subtitle at half opacity, and unfinished
                // ones at full opacity.
                val alpha = if (state.isFinished) ALPHA_FINISHED else ALPHA_UNFINISHED
                title.alpha = alpha
                subtitle.alpha = alpha

                // Runs last so its changes take precedence over everything set above.
                additionalViewUpdates?.invoke(state, binding)
            }
        }
    }

    public companion object {
        private const val BLUR_RADIUS = 8

        private const val BLUR_SAMPLING = 40

        private const val ALPHA_FINISHED = 0.5f

        private const val ALPHA_UNFINISHED = 1f

        private const val ROUNDED_CORNERS = 16f
    }
}
