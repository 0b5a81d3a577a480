/*
 * Default fadeColor for BlurredImage: black at 20% opacity.
 */
package nl.garnolin.mcdpg.amalia.common.compose.image

import androidx.compose.ui.graphics.Color

object BlurredImageDefaults {
    val fadeColor = Color.Black.copy(alpha = 0.2f)
}
