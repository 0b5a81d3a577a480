/*
 * Registers NewsItemsColumnPreview as a component of the Showkase browser's default group, whose
 * content simply calls that preview.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.news

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val nldpgmediamcdpgamaliadestinationgamesfeaturehomelistitemnewsDefaultGroupNewsItemsColumnPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.news_null_DefaultGroup_NewsItemsColumnPreview_0_null",
    group = "Default Group",
    componentName = "NewsItemsColumnPreview",
    componentKDoc = "",
    component = @Composable { NewsItemsColumnPreview() },
    isDefaultStyle = false,
)
