package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component

import nl.garnolin.mcdpg.amalia.model.AmaliaAccessibleDuration
import nl.garnolin.mcdpg.amalia.podcast.ui.R

/**
 * Fixed sample state with placeholder title and subtitle, marked premium, and progress 0.5F for
 * half way.
 */
internal object MockPodcastSingleEmbedState {
    val default: PodcastSingleEmbedState = PodcastSingleEmbedState(
        previousChapter = AmaliaAccessibleDuration(
            value = 600000L,
            accessibilityText = "10 seconds",
            accessibilityTextPlacered = "",
        ),
        nextChapter = AmaliaAccessibleDuration(
            value = 1800000L,
            accessibilityText = "30 seconds",
            accessibilityTextPlacered = "",
        ),
        premiumIndicator = R.drawable.mcdpg_ic_premium_game,
        title = "Title",
        subtitle = "Subtitle",
        progress = 0.5F,
        isPremiumContent = true,
    )
}
