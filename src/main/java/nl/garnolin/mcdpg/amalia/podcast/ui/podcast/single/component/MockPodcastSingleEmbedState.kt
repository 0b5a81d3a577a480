/*
 * Supplies one fixed PodcastSingleEmbedState value for use inside this module.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component

import nl.garnolin.mcdpg.amalia.model.AmaliaAccessibleDuration
import nl.garnolin.mcdpg.amalia.podcast.ui.R

/**
 * Fixed sample state with placeholder title and subtitle, marked premium, half way through.
 */
internal object MockPodcastSingleEmbedState {
    /**
     * Position is 600000 ms against a duration of 1800000 ms, so a third of the way in, while
     * bufferFraction is 0.5.
     */
    val default: PodcastSingleEmbedState = PodcastSingleEmbedState(
        position = AmaliaAccessibleDuration(
            millis = 600000L,
            compactString = "10:00",
            contentDescription = "10 minutes",
        ),
        duration = AmaliaAccessibleDuration(
            millis = 1800000L,
            compactString = "30:00",
            contentDescription = "30 minutes",
        ),
        premiumResId = R.drawable.mcdpg_ic_premium_game,
        title = "Title",
        subtitle = "Subtitle",
        bufferFraction = 0.5F,
        isPremium = true,
    )
}
