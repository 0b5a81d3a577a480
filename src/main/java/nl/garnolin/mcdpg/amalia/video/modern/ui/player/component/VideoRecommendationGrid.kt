/*
 * Lays out up to four production recommendations as a grid of at most two rows by two columns,
 * filling each row left to right in list order. The preview gives it four placeholder productions
 * inside a 16:9 box, and that box supplies the bounded height the weighted rows divide between
 * them.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.player.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.common.compose.text.AmaliaLoremIpsum
import nl.garnolin.mcdpg.amalia.model.ProductionInfo

@Preview
@Composable
fun PreviewVideoRecommendationGrid() {
    Box(
        modifier = Modifier
            .aspectRatio(16f / 9f)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        VideoRecommendationGrid(
            recommendations = List(4) {
                ProductionInfo(
                    description = AmaliaLoremIpsum.medium
                )
            },
            modifier = Modifier.padding(10.dp)
        )
    }
}

/**
 * Each row takes weight(1f), so the rows share the column's height equally and the modifier needs
 * a bounded height. With five items, chunked gives [[a,b],[c,d],[e]] and take(2) drops e. An empty
 * list draws an empty column.
 */
@Composable
fun VideoRecommendationGrid(
    recommendations: List<ProductionInfo>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // At most two rows of two items each
        recommendations.chunked(2).take(2).forEach { rowItems ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // With three items, the second row holds one item, and its weight(1f) alone makes
                // it span the full row width.
                rowItems.forEach { item ->
                    VideoRecommendationItem(
                        production = item,
                        onClick = {},
                        modifier = Modifier
                            .weight(1f)
                    )
                }
            }
        }
    }
}
