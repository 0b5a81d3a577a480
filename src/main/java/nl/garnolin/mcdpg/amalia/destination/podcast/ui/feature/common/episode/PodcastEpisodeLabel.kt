/*
 * Renders a single-line episode label: an optional inline premium badge, then a subtitle that
 * takes the remaining width and is cut off with an ellipsis. The subtitle is the episode's own
 * subtitle when present. Otherwise it is built from the episode number and a publication date,
 * joined by " • ". The date is shown as today, yesterday, day and month, or day, month and
 * two-digit year, depending on how far back it is. The previews at the end cover a plain episode,
 * a prebuilt subtitle and a premium episode.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.assets.strings.StringProvider
import nl.garnolin.mcdpg.amalia.common.compose.locale.LocalLocaleProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.LocalStringProvider
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.podcast.data.domain.model.common.AmaliaPodcastDestinationEpisode
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.common.PremiumLabelInline
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.theme.LocalPodcastDestinationTheme

@Composable
@Suppress("MagicNumber")
internal fun PodcastEpisodeLabel(episode: AmaliaPodcastDestinationEpisode, modifier: Modifier = Modifier) {
    val colors = LocalPodcastDestinationTheme.current.colors
    val typography = LocalPodcastDestinationTheme.current.typography

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The badge comes first because buildSubtitle prefixes premium subtitles with a separator
        // that belongs after it.
        if (episode.isPremium) {
            PremiumLabelInline()
        }

        // A null subtitle emits no Text, so the row holds only the badge, or nothing at all.
        buildSubtitle(episode)?.let {
            Text(
                text = it,
                modifier = Modifier.weight(1f),
                color = colors.bodyText,
                style = typography.smallBody,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@Composable
private fun buildSubtitle(
    episode: AmaliaPodcastDestinationEpisode
): String? {
    val locale = LocalLocaleProvider.current
    val stringProvider = LocalStringProvider.current
    // A non-null subtitle is used as is, even when empty. The list drops missing parts: with no
    // number and no timestamp it is empty, joinToString gives "", and takeIf turns that into null.
    val subtitle = episode.subtitle
        ?: listOfNotNull(
            episode.episode?.let { episodeNumber ->
                provideString(StringKey.Destination.Podcast.Common.EpisodeNumber(episodeNumber))
            },
            episode.getDate(locale, stringProvider)
        ).joinToString(" • ")
    // Premium episodes get a separator after the inline premium label
    return subtitle.takeIf { it.isNotEmpty() }
        ?.let { if (episode.isPremium) " • $it" else it }
}

/**
 * The epoch-millisecond timestamp is turned into a local date in the device's default zone and
 * compared with LocalDate.now() in that same zone. A date from an earlier year gets the "d MMM yy"
 * pattern, with the two-digit year.
 */
private fun AmaliaPodcastDestinationEpisode.getDate(
    locale: Locale,
    stringProvider: StringProvider
): String? {
    // A missing timestamp yields null, which listOfNotNull then skips.
    val publicationTimestamp = publicationTimestamp ?: return null
    val episodeDate = Instant.ofEpochMilli(publicationTimestamp)
        .atZone(ZoneId.systemDefault())
        .toLocalDate()
    val currentDate = LocalDate.now()
    return when {
        episodeDate == currentDate -> stringProvider(StringKey.Destination.Podcast.Common.Date.Today)
        episodeDate == currentDate.minusDays(1) -> stringProvider(StringKey.Destination.Podcast.Common.Date.Yesterday)
        // Dates in the current year that are not today or yesterday, including future ones, drop
        // the year.
        episodeDate.year == currentDate.year -> episodeDate.format(DateTimeFormatter.ofPattern("d MMM", locale))

        else -> episodeDate.format(DateTimeFormatter.ofPattern("d MMM yy", locale))
    }
}

/**
 * Shared wrapper so each preview renders the label inside PodcastDestinationPreviewRoot.
 */
@Composable
private fun Preview(episode: AmaliaPodcastDestinationEpisode) {
    PodcastDestinationPreviewRoot {
        PodcastEpisodeLabel(episode = episode)
    }
}

@Preview
@Composable
internal fun PreviewPodcastEpisodeLabelNoEpisode() {
    // With subtitle and number cleared and no badge, any text comes only from the mock episode's
    // publication date.
    Preview(
        episode = PodcastHomeMockData.episode.copy(
            subtitle = null,
            episode = null,
            isPremium = false
        )
    )
}

@Preview
@Composable
internal fun PreviewPodcastEpisodeLabelPrebuiltSubtitle() {
    Preview(
        episode = PodcastHomeMockData.episode.copy(
            subtitle = "Hellooo"
        )
    )
}

@Preview
@Composable
internal fun PreviewPodcastEpisodeLabelPremium() {
    // A premium episode numbered 3 exercises the badge followed by the " • " prefixed subtitle.
    Preview(
        episode = PodcastHomeMockData.episode.copy(
            subtitle = null,
            episode = 3,
            isPremium = true
        )
    )
}
