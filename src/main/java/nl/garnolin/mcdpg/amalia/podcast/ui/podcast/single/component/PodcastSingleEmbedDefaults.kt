/*
 * Fixed colours for the single embed's background and translucent image backdrop.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.podcast.single.component

import androidx.compose.ui.graphics.Color

internal object PodcastSingleEmbedDefaults {
    val backgroundColor = Color(0xFF333333)
    val imageBackgroundColor = Color(0x20000000)
}
