/*
 * Supplies a fixed placeholder hero made of empty strings, medium-length lorem ipsum text and a
 * null last argument.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.episode

import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.destination.podcast.data.model.AmaliaPodcastHeroData

internal object PodcastEpisodeSkeletonData {
    private val heroData =
        AmaliaPodcastHeroData("", "", "", AmaliaLoremIpsum.medium, "", "", "", null)
    /**
     * Every read returns the same shared instance.
     */
    val hero: AmaliaPodcastHeroData
        get() = heroData
}
