/*
 * Default sizes for the tappable button square and the smaller icon inside it.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.component

import androidx.compose.ui.unit.dp

internal object VideoIconButtonDefaults {
    val ButtonSize = 29.dp
    val IconSize = 20.dp
}
