/*
 * Pairs each thumbnail size with its image height and its total height.
 */
package app.game.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class ThumbnailSize(val imageHeight: Dp, val height: Dp) {
    TILE(55.dp, 165.dp),
    HERO(105.dp, 270.dp)
}
