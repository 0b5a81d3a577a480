/*
 * Carries the podcast data module's settings. They are built through a DSL Builder whose page size
 * starts at 20 unless the caller sets it. The constructor is internal, so code outside the module
 * gets instances only from Builder.build.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.data

import nl.garnolin.mcdpg.amalia.module.definition.AmaliaModuleDsl
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettings

/**
 * Settings of [AmaliaDestinationPodcastDataModule]: how many episodes a page of a podcast's detail
 * page loads.
 */
public class AmaliaDestinationPodcastDataSettings internal constructor(
    public val podcastEpisodePageSize: Int,
) : AmaliaModuleSettings {
    @AmaliaModuleDsl
    public class Builder {
        public var podcastEpisodePageSize: Int = DEFAULT_PODCAST_EPISODE_PAGE_SIZE

        /**
         * Passes the value through as is, so a zero or negative page size is not rejected here.
         */
        public fun build(): AmaliaDestinationPodcastDataSettings = AmaliaDestinationPodcastDataSettings(podcastEpisodePageSize)
    }

    private companion object {
        const val DEFAULT_PODCAST_EPISODE_PAGE_SIZE = 20
    }
}
