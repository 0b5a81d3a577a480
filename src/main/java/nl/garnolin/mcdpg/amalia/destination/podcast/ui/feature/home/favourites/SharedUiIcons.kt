package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.favourites

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** Icons that the destination's sections share. */
internal object SharedUiIcons {
    /** An icon-sized blank: takes a trailing icon's room in a row and draws nothing. */
    val Space: ImageVector by lazy {
        ImageVector.Builder(
            name = "Space",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).build()
    }
}
