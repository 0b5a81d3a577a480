/*
 * Draws a podcast hero: a cropped background image, a transparent-to-black vertical gradient over
 * it, and a column with the podcast details and caller-supplied action buttons. A custom measure
 * policy lets the details column set the hero's height. The image and gradient are then sized to
 * that height and stacked under the column. The preview helper renders the hero from mock data,
 * with or without a description.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.PodcastHomeMockData
import nl.garnolin.mcdpg.amalia.destination.podcast.ui.preview.PodcastDestinationPreviewRoot

/**
 * Stateless hero section for a podcast show, contains podcast details and background image.
 *
 * @param title Title of the podcast
 * @param description Optional description of the podcast
 * @param podcastImageUrl Url of the podcast image
 * @param backgroundImageUrl Url of the background image
 * @param openFullDescription Called to open the full description
 * @param actionRowContent Container for action row buttons.
 * @param modifier [Modifier] to be applied on this composable.
 */
@Composable
fun PodcastHero(
    title: String,
    description: String?,
    podcastImageUrl: String,
    backgroundImageUrl: String,
    openFullDescription: () -> Unit,
    actionRowContent: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    // Child order matters here: the measure policy treats the last child as the height source and
    // places children in declaration order.
    Layout(
        modifier = modifier.fillMaxWidth(),
        content = {
            AsyncImage(
                modifier = Modifier.fillMaxSize(),
                model = backgroundImageUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            Box(
                modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color.Black.copy(alpha = 0f),
                                    Color.Black
                                )
                            )
                        )
            )
            Column(modifier = Modifier.padding(horizontal = 10.dp)) {
                // Without a description the top gap grows from 10.dp to 30.dp.
                Spacer(modifier = Modifier.height(if (description != null) 10.dp else 30.dp))
                PodcastHeroDetails(
                    title = title,
                    description = description,
                    podcastImageUrl = podcastImageUrl,
                    openFullDescription = openFullDescription
                )
                Spacer(modifier = Modifier.height(15.dp))
                // Action buttons are placed between a 15.dp gap above and a 10.dp gap below, so
                // their height adds to the hero's total height.
                actionRowContent()
                Spacer(modifier = Modifier.height(10.dp))
            }
        },
        measurePolicy = object : MeasurePolicy {
            // The hero is as tall as its content. The image and gradient never make it grow; they
            // only fill the space the column has already claimed.
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // The last child (the details column) decides the height; the others are limited to it.
                val remainingMeasurables = measurables.toMutableList()
                // This relies on the details column being the last entry in content. It is
                // measured with the untouched incoming constraints, so its height is not capped by
                // the background children.
                val heightDriverPlaceable = remainingMeasurables.removeLast().measure(constraints)
                val height = heightDriverPlaceable.height
                // fillMaxSize stretches the image and gradient to the column's height. For
                // example, a 220px column gives a 220px-tall image, cropped to fit.
                val backgroundPlaceables = remainingMeasurables.map { measurable ->
                    measurable.measure(constraints.copy(maxHeight = height))
                }
                // The hero always takes the full available width, even when its children are
                // narrower.
                return layout(constraints.maxWidth, height) {
                    // Placement order is drawing order: the image goes first, the gradient over
                    // it, and the details column on top.
                    backgroundPlaceables.forEach { it.place(0, 0) }
                    heightDriverPlaceable.place(0, 0)
                }
            }
        }
    )
}

/**
 * Passing true or false shows both top-spacing variants of the hero.
 */
@Composable
internal fun PreviewPodcastHero(hasDescription: Boolean) {
    val series = PodcastHomeMockData.heroSeries1
    // Passing null here exercises the 30.dp top spacing and the no-description path in
    // PodcastHeroDetails.
    val desc = if (hasDescription) series.description else null
    PodcastDestinationPreviewRoot {
        PodcastHero(
            title = series.name,
            description = desc,
            podcastImageUrl = series.podcastImageUrl,
            backgroundImageUrl = series.backgroundImageUrl,
            openFullDescription = {},
            actionRowContent = {}
        )
    }
}
