/*
 * Draws the sheet's top bar, a row at most 56 dp tall with a pill-shaped drag handle in the middle
 * and caller-supplied actions on the right. The spacer and the actions row have equal weights, so
 * they split the leftover width evenly and the handle stays centred whatever the number of
 * actions. The handle's colour comes from the colors argument.
 */
package nl.garnolin.mcdpg.amalia.common.compose.sheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Send
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
public fun AmaliaBottomSheetTopBar(
    colors: AmaliaBottomSheetColors,
    actions: @Composable RowScope.() -> Unit
) {
    // Three columns: an empty left column, the drag handle in the middle and the actions on the right.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = TopBarHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Left column shares the remaining space with the right column
        Spacer(modifier = Modifier.weight(1f))

        // Middle column is only as wide as the drag handle
        HandleIcon(
            color = colors.dragHandleColor,
            modifier = Modifier
                .padding(
                    top = DragHandleTopPadding,
                )
        )

        // Right column holds the actions, aligned to the end.
        Row(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f)
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Actions run in RowScope, so they can use weight or align, and they are packed at the
            // end.
            actions()
        }
    }
}

@Composable
private fun HandleIcon(
    color: Color,
    modifier: Modifier = Modifier
) {
    // Setting the corner size to 100 percent rounds both ends fully, so the 40 by 4 dp box draws
    // as a pill.
    Box(
        modifier = modifier
            .size(
                width = DragHandleWidth,
                height = DragHandleHeight
            )
            .background(color, RoundedCornerShape(percent = 100))
    )
}

@Preview
@Composable
internal fun PreviewAmaliaBottomSheetTopBar() {
    AmaliaBottomSheetTopBar(
        colors = AmaliaBottomSheetDefaults.colors(),
        actions = {
            Icon(Icons.Rounded.Send, contentDescription = null)
        }
    )
}

private val DragHandleWidth = 40.dp
private val DragHandleHeight = 4.dp
/**
 * With the outer row aligned to the top, this padding sets the handle 10 dp below the bar's top
 * edge.
 */
private val DragHandleTopPadding = 10.dp
/**
 * Used only as a maximum, so the bar can be shorter than this when its content is.
 */
private val TopBarHeight = 56.dp
