/*
 * Draws a tappable single-line chip with rounded corners. Its background, label colour and text
 * style all come from the theme's carousel chip settings, using either the selected or the default
 * entry. Two preview wrappers show the chip through PreviewRoot with opposite flags.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.playlists.selectcarousel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/**
 * Wraps the chip in PreviewRoot(true). The caller picks the selected state, and clicks do nothing.
 */
@Composable
internal fun PreviewSelectableChipDark(
    isSelected: Boolean
) = PreviewRoot(true) {
    SelectableChip(
        text = "Title",
        isSelected = isSelected,
        onClick = {},
    )
}

@Composable
internal fun PreviewSelectableChipLight(
    isSelected: Boolean
) = PreviewRoot(false) {
    SelectableChip(
        text = "Top 10",
        isSelected = isSelected,
        onClick = {},
    )
}

@Composable
internal fun SelectableChip(
    text: String,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    showAsSkeleton: Boolean = false,
    onClick: () -> Unit
) {
    // One theme entry is picked here, so the background, label colour and text style always match
    // the same state.
    val selected = if (isSelected) LocalThemeData.current.carouselChips.selected
    else LocalThemeData.current.carouselChips.default

    // Clip comes before background and clickable, so the fill and the touch ripple are cut to the
    // rounded shape. The skeleton is applied last, after those modifiers.
    val chipModifier = modifier
        .testTag("SelectableChip")
        .clip(RoundedCornerShape(5.dp))
        .background(selected.colors.background)
        .clickable(onClick = onClick)
        .skeleton(isVisible = showAsSkeleton)

    Box(modifier = chipModifier, contentAlignment = Alignment.Center) {
        // The padding sits inside the clickable box, so the padded area also takes taps. Long
        // labels stay on one line and end in an ellipsis.
        Text(
            text = text,
            modifier = Modifier.padding(10.dp),
            color = selected.colors.label,
            style = selected.textStyles.label,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }
}
