/*
 * Draws a media item's title above its subtitle, each cut to one line with an ellipsis, using
 * colours and a layout modifier chosen by the caller. A preview function builds a miniplayer theme
 * from each preview theme and passes that theme's title and subtitle colours into the same
 * composable, drawn on a black box.
 */
package nl.garnolin.mcdpg.amalia.miniplayer.ui.view.controls

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewTheme
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewThemeProvider
import nl.garnolin.mcdpg.amalia.miniplayer.ui.theme.MiniplayerTheme

/**
 * Media item information (title and subtitle)
 *
 * @param title Title of the media item
 * @param subtitle Subtitle of the media item
 * @param titleColor Color of the title text
 * @param subtitleColor Color of the subtitle text
 * @param modifier Modifier to be applied to media info layout
 */
@Composable
fun MiniplayerMediaInfo(
    title: String,
    subtitle: String,
    titleColor: Color,
    subtitleColor: Color,
    modifier: Modifier
) {
    // The caller's modifier decides size and placement; the column only stacks both lines from the
    // top-start corner.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is bold at 14sp, above a 12sp subtitle; with maxLines 1 a long title ends in
        // an ellipsis instead of wrapping.
        Text(
            text = title,
            color = titleColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = subtitle,
            color = subtitleColor,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * The tooling renders one preview for each theme the provider yields.
 */
@Preview
@Composable
fun PreviewMiniplayerMediaInfo(
    @PreviewParameter(PreviewThemeProvider::class) theme: PreviewTheme
) {
    // The theme is built from the current context so its colours can be passed down explicitly.
    val miniplayerTheme: MiniplayerTheme = theme.createMiniplayerTheme(LocalContext.current)

    PreviewRoot(theme) {
        // The black background puts the theme's text colours on a dark backdrop for the preview.
        Box(modifier = Modifier.background(Color.Black)) {
            MiniplayerMediaInfo(
                title = "3. Aan de kust", subtitle = "30 jaar Bløf - een podcast van Voorbeeldkrant",
                titleColor = miniplayerTheme.colors.mediaItemTitleColor,
                subtitleColor = miniplayerTheme.colors.mediaItemSubtitleColor,
                modifier = Modifier
            )
        }
    }
}
