/*
 * Lays out a row holding an optional indicator, an optional text label and an optional counter.
 * The row takes 90% of the available width and sets its height from its children's minimum
 * intrinsic height. Each child writes its placed width into remembered state. The row's own
 * placement callback compares those widths with the row's width to decide whether to drop the
 * label. The label is composed only while the visibility flag is true, and no code here sets that
 * flag back to true.
 */
package app.teaser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onPlaced
import app.ui.components.CounterSize
import app.ui.components.Label
import app.ui.components.LabelAppearance
import app.ui.components.LabelStyle
import app.ui.components.Region2
import app.ui.components.Counter

@Composable
fun LabelWithComments(
    modifier: Modifier = Modifier,
    text: String?,
    showIndicator: Boolean,
    useDefaultAppearance: Boolean,
    hasRegion: Boolean,
    showCounter: Boolean,
    counter: Int?,
    selriTiaIndicator: @Composable () -> Unit,
) {

    // Starts true and is cleared only by the row's placement check; while false the label is left
    // out of the row.
    var visibility by remember { mutableStateOf(true) }

    // Placed width in pixels, zero until the indicator is placed; if the indicator stops showing,
    // the last measured width stays.
    var blinkingIndicatorWidth by remember { mutableIntStateOf(0) }

    var labelWidth by remember { mutableIntStateOf(0) }

    // Stays zero until the counter is placed, which is what the hide check relies on.
    var commentsWidth by remember { mutableIntStateOf(0) }

    Row (
        modifier = modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth(0.9f)
            .onPlaced { coordinates ->
                val parentWidth = coordinates.size.width
                // Hide the label when it fills the row together with the indicator and the counter has no width
                if (showCounter && commentsWidth == 0) {
                    // Example: a 900 px row with a 100 px indicator, an 800 px label and a
                    // zero-width counter gives 100 + 800 == 900, so the label is removed on the
                    // next recomposition; the sum must match exactly, so a total of 899 keeps the
                    // label.
                    if (blinkingIndicatorWidth + labelWidth == parentWidth) {
                        visibility = false
                    }
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        if (showIndicator) {
            Box(
                modifier = Modifier
                    .onPlaced { coordinates ->
                        blinkingIndicatorWidth = coordinates.size.width
                    }
            ) {
                selriTiaIndicator()
            }
        }

        // Null or empty text skips the label, so labelWidth keeps whatever value it last held.
        if (!text.isNullOrEmpty() && visibility) {
            Label(
                modifier = Modifier
                    .fillMaxWidth()
                    .onPlaced { coordinates ->
                        labelWidth = coordinates.size.width
                    },
                text = text,
                region = if (hasRegion) Region2.REGION else null,
                appearance = if (useDefaultAppearance) LabelAppearance.DefaultAppearance else LabelAppearance.RegionAppearance,
                style = LabelStyle.LargeLabelStyle,
            )

        }

        if (showCounter) {
            // A null counter value is shown as 0.
            Counter(
                modifier = Modifier
                    .fillMaxWidth()
                    .onPlaced { coordinates ->
                        commentsWidth = coordinates.size.width
                    },
                count = counter ?: 0,
                counterSize = CounterSize.DefaultCounterSize
            )
        }

    }
}
