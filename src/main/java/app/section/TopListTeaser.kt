/*
 * Compose block that stacks an optional heading, an optional action text, one compact teaser per
 * article and an optional action button in one column. Every tap, on a teaser or on the button,
 * leaves through onArticleClick as an ArticleTapEvent.
 */
package app.section

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compact.CompactTeaser
import app.navigation.ArticleTapEvent
import app.section.teasers.SectionConfig
import app.ui.components.Button
import app.ui.components.ButtonVariant
import com.dallania.module.network.model.TeaserListAction
import com.zenvafen.core.model.data.ArticleItem

/**
 * A titled list of articles as compact teasers, with the block's action as a button under them
 * when it has a title; the button opens the action's link as the recap's does.
 */
@Composable
fun TopListTeaser(
    teaserList: List<ArticleItem>,
    teaserTitle: String?,
    teaserAction: String?,
    sectionConfig: SectionConfig,
    onActionClick: TeaserListAction,
    onArticleClick: (ArticleTapEvent) -> Unit
) {
    Column {
        // A null title draws nothing, so no padding gap is left.
        teaserTitle?.let {
            Text(text = it, modifier = Modifier.padding(10.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        // teaserAction is only shown as text and is not tappable. Its padding is horizontal only,
        // so it sits directly under the title.
        teaserAction?.let {
            Text(text = it, modifier = Modifier.padding(horizontal = 10.dp), fontSize = 14.sp)
        }
        // Teasers are drawn in list order; an empty list draws none.
        teaserList.forEach { article ->
            CompactTeaser(teaserItem = article.toTeaserItem(), onItemTap = onArticleClick, sectionConfig = sectionConfig)
        }
        onActionClick.title?.let { title ->
            Button(modifier = Modifier.padding(10.dp), text = title, variant = ButtonVariant.Secondary) {
                // articleId is null, so the event carries only the action's uri and its tracking
                // events.
                onArticleClick(ArticleTapEvent(articleId = null, trackingEvents = onActionClick.trackingEvents, uri = onActionClick.uri))
            }
        }
    }
}
