/*
 * Draws a thin horizontal divider between list items, with its width and color taken from the
 * current theme data.
 */
package nl.garnolin.mcdpg.amalia.destination.games.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

@Composable
internal fun ListItemDivider(modifier: Modifier = Modifier) {
    val dimensions = LocalThemeData.current.homeGameBundles.dimensions
    // Padding comes after fillMaxWidth, so the 20 dp insets on each side fall inside the
    // fractional width; for example, a fraction of 0.5 on 400 dp leaves a 160 dp line.
    HorizontalDivider(
        modifier = modifier
            .fillMaxWidth(dimensions.widthFraction)
            .padding(horizontal = 20.dp),
        thickness = 0.5.dp,
        color = LocalThemeData.current.divider.color
    )
}
