package nl.garnolin.mcdpg.amalia.podcast.bookmark.provider

import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.podcast.bookmark.AmaliaPodcastBookmarkSettings

/**
 * What the podcast embeds show of bookmarks: the module's settings and the SDK's strings.
 */
public class AmaliaPodcastBookmarkUiProvider(
    internal val settings: AmaliaPodcastBookmarkSettings,
    internal val stringProvider: StringProvider,
)
