/*
 * Holds the immutable screen state for a single embedded podcast item, with defaults that describe
 * an empty, idle, non-premium, non-live player.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component

import androidx.annotation.DrawableRes
import nl.garnolin.mcdpg.amalia.common.view.seekbar.state.AmaliaSeekbarViewState
import nl.garnolin.mcdpg.amalia.ext.toHHmSS
import nl.garnolin.mcdpg.amalia.podcast.ui.R

public data class AmaliaPodcastSingleEmbedViewState(
    public val title: String? = null,
    public val subtitle: String? = null,
    public val thumbnailUrl: String? = null,
    public val timePositionMillis: Long = 0L,
    public val durationMillis: Long = 0L,
    public val seekbar: AmaliaSeekbarViewState = AmaliaSeekbarViewState(),
    public val isLive: Boolean = false,
    public val isPlaying: Boolean = false,
    public val isLoading: Boolean = false,
    public val isLoadingAuthGate: Boolean = false,
    public val isFinished: Boolean = false,
    public val isPremiumContent: Boolean = false,
    @DrawableRes public val premiumIndicator: Int = 0,
    public val liveIndicatorText: String = "",
    public val bookmarkState: BookmarkState? = null,
) {
    /**
     * With the defaults, a bookmark state shows the add icon and empty text while isBookmarked is
     * false.
     */
    public data class BookmarkState(
        public val isBookmarked: Boolean = false,
        @DrawableRes public val image: Int = R.drawable.mcdpg_ic_podcast_bookmark_add,
        public val text: String = "",
    )

    /**
     * Formatted once when the object is built. Because it is a body property, it is left out of
     * equals, hashCode and copy parameters, yet copy still recomputes it from the new millis.
     */
    public val timePosition: String = timePositionMillis.toHHmSS()
    public val durationText: String = durationMillis.toHHmSS()
}
