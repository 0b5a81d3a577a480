/*
 * Shows a playback time as a small rounded pill styled by the video theme's colours and duration
 * text style, either as the total alone or as the position over the total.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import nl.garnolin.mcdpg.amalia.ext.toHHmSS
import nl.garnolin.mcdpg.amalia.video.modern.ui.theme.LocalVideoColors
import nl.garnolin.mcdpg.amalia.video.modern.ui.theme.LocalVideoTypography

@Previews
@Composable
fun PreviewVideoDuration() {
    // Previews the combined form with 25 s played of 2 min 30 s, both passed as milliseconds.
    VideoDuration(duration = (2.minutes + 30.seconds).inWholeMilliseconds, position = (25.seconds).inWholeMilliseconds)
}

@Composable
internal fun VideoDuration(
    duration: Long,
    modifier: Modifier = Modifier,
    position: Long? = null
) {
    val colors = LocalVideoColors.current
    val typography = LocalVideoTypography.current

    Text(
        text = if (position == null) {
            duration.toHHmSS()
        } else {
            position.toHHmSS() + " / " + duration.toHHmSS()
        },
        modifier = modifier
            .background(color = colors.container, shape = RoundedCornerShape(6.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color = colors.content,
        style = typography.duration
    )
}
