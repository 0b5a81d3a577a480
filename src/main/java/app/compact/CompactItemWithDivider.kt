/*
 * Shows one compact teaser with a horizontal divider under it, stacked top-start in a column, and
 * passes the tap callback and section config straight through to CompactTeaser.
 */
package app.compact

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.navigation.ArticleTapEvent
import app.section.teasers.SectionConfig
import com.zenvafen.core.model.data.TeaserItem

@Composable
fun CompactItemWithDivider(
    modifier: Modifier = Modifier,
    item: TeaserItem,
    onItemTap: (ArticleTapEvent) -> Unit,
    sectionConfig: SectionConfig,
    dividerPadding: Dp = 10.dp,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Padding is always requested here, so the teaser gets 10 dp top and bottom. The divider
        // below it is inset by dividerPadding on both sides.
        CompactTeaser(teaserItem = item, onItemTap = onItemTap, sectionConfig = sectionConfig, withPadding = true)
        Divider(
            modifier = Modifier.padding(horizontal = dividerPadding),
            color = colorResource(id = R.color.teaser_divider_color),
        )
    }
}
