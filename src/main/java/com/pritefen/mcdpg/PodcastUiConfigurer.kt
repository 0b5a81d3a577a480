package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiSettings

/**
 * The podcast UI module's settings: bookmarks on, and the app's premium label on the embeds and
 * their lists.
 */
internal object PodcastUiConfigurer {

    fun applySettings(builder: AmaliaPodcastUiSettings.Builder) {
        builder.features {
            feature(BookmarkFeatureProvider)
        }
        // app resource id used as the premium label, as in the audio playback and podcast
        // destination settings
        builder.premiumLabelList = 2131231132
        builder.premiumLabelInline = 2131231132
    }
}
