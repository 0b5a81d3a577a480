/*
 * Renders a recap block of recent articles, with a title, an optional subtitle, timeline teasers
 * and an action button. The composable passes the incoming list to RecapViewModel, which filters
 * it in a coroutine and publishes a RecapState. The UI collects that state and recomposes whenever
 * it changes. Nothing is drawn while the state's list is empty. Taps on teasers and on the button
 * both go through the single onItemTap callback as ArticleTapEvent values.
 */
package app.teasers.recap

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.article.selritia.itemContainer
import app.compose.BrandSpecificAttributes
import app.compose.defaultTitleTextStyle
import app.navigation.ArticleTapEvent
import app.section.teasers.SectionConfig
import app.teaser.timeline.TimeLineTeaser
import app.ui.components.Button
import app.ui.components.ButtonState
import app.ui.components.ButtonVariant
import app.ui.components.Label
import com.dallania.module.network.model.TeaserListAction
import com.zenvafen.core.model.data.ArticleItem

@Composable
fun showRecap(
    articleItems: List<ArticleItem?>,
    title: String?,
    subtitle: String?,
    sectionConfig: SectionConfig,
    onItemTap: (tapEvent: ArticleTapEvent) -> Unit,
    action: TeaserListAction,
    viewModel: RecapViewModel = viewModel(),
) {
    // setArticles returns nothing; its filtered result reaches this composable only through the
    // view model's state flow, read below.
    viewModel.setArticles(articleItems)

    // collectAsState subscribes to the StateFlow, so each update from setArticles triggers a
    // recomposition with the new RecapState.
    val recapState by viewModel.state.collectAsState()

    // An empty list hides the whole block, including the title and the button. This happens when
    // the last app exit is at or beyond the view model's age limit, or when no article is newer
    // than that exit.
    if (!recapState.articleList.isEmpty()) {
        Box {
            Column(
                modifier = Modifier.padding(bottom = 10.dp)
            ) {
                // A null title still renders the label, with empty text.
                Label(
                    text = title ?: "",
                )

                Column {
                    // The subtitle uses the default title style at 14sp with the brand footer font
                    // family, and is left out entirely when null.
                    if (subtitle != null) {
                        Text(
                            text = subtitle,
                            modifier = Modifier.padding(
                                vertical = 10.dp,
                                horizontal = 10.dp,
                            ),
                            style = defaultTitleTextStyle().copy(
                                fontSize = 14.sp,
                                fontFamily = FontFamily(BrandSpecificAttributes.footerTextStyle),
                            ),
                        )
                    }

                    // Null entries are skipped, but index still counts them. For the list [null,
                    // a, b], item a has index 1, so it keeps its top stroke even though it is the
                    // first visible item.
                    recapState.articleList.forEachIndexed { index, it ->
                        it ?: return@forEachIndexed
                        // Only the entry at index 0 hides its top stroke; every later container
                        // draws a 1dp stroke on all sides.
                        Box(
                            modifier = Modifier.itemContainer(
                                colorResource(id = R.color.selritia_block_background_color),
                                colorResource(id = R.color.selritia_block_border_color),
                                colorResource(id = R.color.selritia_block_dates_color),
                                10.dp,
                                2.dp,
                                4.dp,
                                strokeWidth = 1.dp,
                                hideTopStroke = (index == 0)
                            )
                        ) {
                            Column {
                                TimeLineTeaser(
                                    it.toTeaserItem(),
                                    onItemTap,
                                    sectionConfig = sectionConfig,
                                    modifier = Modifier.padding(start = 10.dp)
                                )

                                // The divider goes under every entry except the one at the last
                                // index. If the list ends with a null, as in [a, b, null], then b
                                // is drawn last but still gets a divider.
                                if (index != recapState.articleList.size - 1) {
                                    HorizontalDivider(
                                        modifier = Modifier
                                            .padding(start = 20.dp, end = 10.dp),
                                        color = colorResource(id = 2131100043)
                                    )
                                }
                            }
                        }

                    }

                    Spacer(modifier = Modifier.height(10.dp))
                    // The label is the action title in upper case, and a null title stays null.
                    // The tap sends an ArticleTapEvent with no article id, carrying the action's
                    // uri and tracking events, so onItemTap handles this navigation as well as
                    // article taps.
                    Button (
                        modifier = Modifier
                        .padding(horizontal = 10.dp),
                        text = action.title?.uppercase(),
                        variant = ButtonVariant.Secondary,
                        state = ButtonState.Default,
                    ) {
                        onItemTap(
                            ArticleTapEvent(
                                articleId = null,
                                trackingEvents = action.trackingEvents,
                                uri = action.uri,
                            )
                        )
                    }
                }
            }
        }
    }
}
