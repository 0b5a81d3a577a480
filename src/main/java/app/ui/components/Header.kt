/*
 * Draws a title as one centered line of uppercase text on a colored background, and marks it as an
 * accessibility heading. Screen readers are given the title exactly as passed in.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun Header(
    modifier: Modifier = Modifier,
    font: Font,
    backgroundColor: Color,
    title: String,
    textColor: Color = Color.Unspecified,
    fontSize: TextUnit = 16.sp
) {
    // Background comes before padding in the modifier chain, so the 4 dp inset stays inside the
    // colored area. Titles longer than one line are cut off with an ellipsis.
    Text(
        text = title.uppercase(),
        modifier =
        modifier
            .background(
                color = backgroundColor
            ).padding(
                horizontal = 4.dp,
                vertical = 4.dp,
            ).semantics {
                // This overrides what the shown text would say, so screen readers hear the title
                // as passed, for example "Home" rather than "HOME".
                this.contentDescription = title
                heading()
            },
        fontSize = fontSize,
        lineHeight = 24.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = textColor,
            fontFamily = font.toFontFamily(),
            textAlign = TextAlign.Center,
        ),
    )
}
