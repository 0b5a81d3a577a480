package nl.garnolin.mcdpg.amalia.destination.video.data.model

import kotlinx.collections.immutable.ImmutableList

/**
 * A video destination page: its title, the featured widgets shown above (the player among them)
 * and the content widgets below, each in page order, the navigation pills of its toolbar (none
 * for a page without them), and the address that shares it (none for a page that gives none).
 */
data class AmaliaVideoPageData(
    val title: String,
    val featured: ImmutableList<AmaliaVideoWidgetComponent>,
    val content: ImmutableList<AmaliaVideoWidgetComponent>,
    val topNavigationItems: ImmutableList<AmaliaVideoTagData>? = null,
    val shareUrl: String? = null,
)
