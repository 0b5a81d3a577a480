package nl.garnolin.mcdpg.amalia.destination.video.ui.common.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import nl.garnolin.mcdpg.amalia.assets.AmaliaContentDescriptionFormatter
import nl.garnolin.mcdpg.amalia.common.compose.locale.LocalLocaleProvider
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationColors
import nl.garnolin.mcdpg.amalia.destination.video.ui.theme.LocalVideoDestinationTypography
import nl.garnolin.mcdpg.amalia.di.AmaliaKoinContext

/**
 * Displays [duration] in `m:ss` format (or `h:mm:ss` for durations of an hour or more).
 *
 * Composes nothing when [duration] is `null`.
 *
 * The visible text uses zero-padded `mm:ss` formatting (e.g. `5:03`) for compact display,
 * while the content description uses [AmaliaContentDescriptionFormatter] to produce a
 * string suitable for TalkBack.
 *
 * Styling is pulled from:
 * - [LocalVideoDestinationColors]: Uses [VideoDestinationColors.durationLabelText] for the text color.
 * - [LocalVideoDestinationTypography]: Uses [VideoDestinationTypography.videoDuration] for the
 *   character scale.
 *
 * @param duration The video duration in milliseconds.
 * @param modifier Layout modifier for the text element.
 */
@Composable
public fun VideoDurationText(
    duration: Long?,
    modifier: Modifier = Modifier,
) {
    // A null duration returns before any composition local or the formatter is read, so nothing is
    // composed.
    if (duration == null) return

    val locale = LocalLocaleProvider.current
    val colors = LocalVideoDestinationColors.current
    val typography = LocalVideoDestinationTypography.current

    val contentDescriptionFormatter: AmaliaContentDescriptionFormatter = AmaliaKoinContext.getInstance()
        .requireKoin("Inject koin instances")
        .get<AmaliaContentDescriptionFormatter>()

    // The visible text is cached per duration value and recomputed only when the duration changes.
    val formattedDuration = remember(duration) {
        val d = duration.toDuration(DurationUnit.MILLISECONDS)
        val hours = d.inWholeHours
        // Minutes and seconds are 0–59 once whole hours are split off. For
        // example, 3723000 ms shows "1:02:03" and 303000 ms shows "5:03".
        val minutes = (d.inWholeMinutes % 60).toInt()
        val seconds = (d.inWholeSeconds % 60).toInt()
        if (hours > 0) String.format(locale, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(locale, "%d:%02d", minutes, seconds)
    }

    val formattedContentDescription = remember(duration) {
        val d = duration.toDuration(DurationUnit.MILLISECONDS)
        val hours = d.inWholeHours
        val minutes = (d.inWholeMinutes % 60).toInt()
        val seconds = (d.inWholeSeconds % 60).toInt()
        // For an hour or more, seconds are passed as 0. For example, 3723000 ms is announced as 1
        // h 2 min. Under an hour, hours are passed as 0.
        contentDescriptionFormatter.formatDuration(
            hours = if (hours > 0) hours else 0L,
            minutes = minutes,
            seconds = if (hours > 0) 0 else seconds,
        )
    }

    Text(
        modifier = modifier.semantics {
            contentDescription = formattedContentDescription
        },
        text = formattedDuration,
        color = colors.durationLabelText,
        style = typography.videoDuration,
    )
}
