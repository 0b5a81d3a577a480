/*
 * Draws a compact themed action button for the video player UI and a preview of it.
 * VideoActionButton reads colors and typography from the video theme's composition locals and
 * passes them into a Material 3 Button with a fixed height and small rounded corners. The caller's
 * content is laid out in a centered row, and its text picks up the theme's button style.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.video.modern.ui.theme.LocalVideoColors
import nl.garnolin.mcdpg.amalia.video.modern.ui.theme.LocalVideoTypography

@Preview
@Composable
fun PreviewVideoActionButton() {
    // Padding keeps the button off the preview's edges.
    Box(Modifier.padding(5.dp)) {
        VideoActionButton(
            onClick = {},
            content = { Text("Button preview") }
        )
    }
}

@Composable
internal fun VideoActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    // Both values come from the nearest enclosing providers, so the button restyles with whatever
    // video theme wraps the call site.
    val colors = LocalVideoColors.current
    val typography = LocalVideoTypography.current
    // Only horizontal content padding is set, so labels sit in the 30dp height with no extra
    // vertical inset.
    Button(
        onClick = onClick,
        modifier = modifier.height(30.dp),
        shape = RoundedCornerShape(5.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colors.container,
            contentColor = colors.content
        ),
        contentPadding = PaddingValues(horizontal = 10.dp)
    ) {
        // Children are spaced 5dp apart and centered. The caller's RowScope modifiers act within
        // this row, not the Button's own row.
        Row(
            horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Button text inside the content uses the video theme's button style in the content color
            CompositionLocalProvider(
                LocalTextStyle provides typography.button.copy(color = colors.content)
            ) {
                content()
            }
        }
    }
}
