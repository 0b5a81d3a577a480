/*
 * Adds a bundle header row to a lazy list: a title, an optional subtitle and an optional clickable
 * "see all" text with a trailing arrow icon. Sizes, padding and text styles come from the current
 * theme data. When skeleton mode is on, only the title and subtitle column is covered by the
 * skeleton; the "see all" button is not.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.bundles

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import nl.garnolin.mcdpg.amalia.assets.strings.StringKey
import nl.garnolin.mcdpg.amalia.common.compose.strings.provideString
import nl.garnolin.mcdpg.amalia.destination.games.common.inline.InlineIconTextFactory
import nl.garnolin.mcdpg.amalia.destination.games.common.skeleton
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/**
 * Adds exactly one lazy item; passing null for onMoreItemsClick hides the "see all" button.
 */
internal fun LazyListScope.gameBundleHeaderItem(
    title: String,
    subtitle: String,
    onMoreItemsClick: (() -> Unit)?,
    showAsSkeleton: Boolean
) {
    item {
        GameBundleHeader(title, subtitle, onMoreItemsClick, showAsSkeleton)
    }
}

@Composable
private fun GameBundleHeader(
    title: String,
    subtitle: String,
    onMoreItemsClick: (() -> Unit)?,
    showAsSkeleton: Boolean
) {
    // Read from the composition local, so the header follows whatever theme an enclosing provider
    // sets.
    val themeData = LocalThemeData.current
    val dimensions = themeData.homeGameBundles.dimensions
    // The row spans only widthFraction of the available width, then gets themed horizontal padding
    // plus 20dp above and 10dp below.
    Row(
        modifier = Modifier
            .fillMaxWidth(dimensions.widthFraction)
            .padding(horizontal = dimensions.horizontalPaddingDp.dp)
            .padding(top = 20.dp)
            .padding(bottom = 10.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        // Weight 1f gives the text column all width left over after the button, which keeps the
        // button at the end of the row even with a long subtitle.
        Column(
            modifier = Modifier
                .weight(1f)
                .skeleton(isVisible = showAsSkeleton)
        ) {
            Text(
                text = title,
                style = themeData.section.textStyles.title
            )

            // An empty subtitle adds no Text at all, so no blank line is left under the title.
            if (subtitle.isNotEmpty()) {
                Text(
                    text = subtitle,
                    style = themeData.section.textStyles.subtitle
                )
            }
        }

        // The button exists only when a callback was given.
        onMoreItemsClick?.let {
            val style = themeData.section.textStyles.moreTextButton
            // Builds text with the arrow as inline content, drawn at 30sp in the button text's
            // colour so the icon matches the label.
            val data = InlineIconTextFactory.create(
                provideString(StringKey.Destination.Game.SeeAllBundle),
                Icons.Filled.KeyboardArrowRight,
                style.color,
                30.sp,
                false
            )
            // Clickable comes before padding, so the 10dp start padding is inside the touch area.
            Text(
                text = data.text,
                modifier = Modifier
                    .testTag("ShortBundleHeaderMoreItemsButton")
                    .clickable(onClick = onMoreItemsClick)
                    .padding(start = 10.dp),
                inlineContent = data.inlineContent,
                style = style
            )
        }
    }
}

/**
 * The parameter decides whether a callback is passed; takeIf turns it into null when false, and
 * the long subtitle shows how wrapping behaves beside the button.
 */
@Preview
@Composable
fun PreviewGameBundleHeader(containsMoreItemsClick: Boolean) {
    PreviewRoot {
        GameBundleHeader(
            "Title",
            "Subtitle very very very very long, what would happen then?",
            onMoreItemsClick = {}.takeIf { containsMoreItemsClick },
            showAsSkeleton = false
        )
    }
}
