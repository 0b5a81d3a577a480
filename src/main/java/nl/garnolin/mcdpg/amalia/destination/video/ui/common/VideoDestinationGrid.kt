/*
 * Lays out a vertical lazy grid whose column count comes from the LocalVideoDestinationColumnCount
 * composition local, so every grid under the same provider gets the same columns. Padding,
 * scrolling and the item builder pass straight through.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.garnolin.mcdpg.amalia.destination.video.ui.local.LocalVideoDestinationColumnCount

/** A grid of the destination's column count. */
@Composable
internal fun VideoDestinationGrid(
    contentPadding: PaddingValues,
    userScrollEnabled: Boolean,
    content: LazyGridScope.() -> Unit,
    modifier: Modifier = Modifier,
) {
    // GridCells.Fixed splits the width into exactly that many equal columns and requires a
    // positive count. Reading .current here makes the grid recompose when the provided count
    // changes.
    LazyVerticalGrid(
        columns = GridCells.Fixed(LocalVideoDestinationColumnCount.current),
        modifier = modifier,
        contentPadding = contentPadding,
        userScrollEnabled = userScrollEnabled,
        content = content,
    )
}
