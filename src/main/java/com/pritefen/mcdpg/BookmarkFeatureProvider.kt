/*
 * Provider lambda that yields the Bookmark podcast UI feature on every call.
 */
package com.pritefen.mcdpg

import nl.garnolin.mcdpg.amalia.podcast.ui.AmaliaPodcastUiFeature

internal object BookmarkFeatureProvider : () -> AmaliaPodcastUiFeature {
    override fun invoke(): AmaliaPodcastUiFeature {
        return AmaliaPodcastUiFeature.Bookmark
    }
}
