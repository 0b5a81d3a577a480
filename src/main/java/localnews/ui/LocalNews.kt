/*
 * Builds a local news block in Compose from a LocalNewsTeaser: a logo, a primary article, up to
 * two compact article teasers, and, when deals exist, a deals panel with a heading, up to two
 * deals and a more-deals button. Every article tap runs the same way. First, if the item has a
 * localNewsAnalytics map, trackAnalytics sends that map with the item's id and its position in the
 * block. Then an ArticleTapEvent with the item's external URL goes to the caller's onItemTap. The
 * article and deal lists are skipped entirely when null or empty.
 */
package localnews.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dallania.module.network.model.LocalNewsTeaser
import java.util.Locale
import analytics2.AnalyticsService2
import app.compact.CompactTeaser
import app.section.teasers.SectionConfig
import app.navigation.ArticleTapEvent
import app.teaser2.showGenericTeaser
import app.teaser2.TeaserLayoutFormat
import app.compose.localNewsTitleTextStyle
import app.ui.components.Button
import app.ui.components.ButtonVariant

// Local news section: logo, primary article, up to two articles and up to two deals
@Composable
fun LocalNews(
    data: LocalNewsTeaser,
    onItemTap: (ArticleTapEvent) -> Unit,
) {
    // Sizes come from the screen width minus the card margin on both sides. For example, a 360dp
    // screen with a 16dp margin gives cardWidth 328dp, primaryArticleHeight about 246.6dp (328 /
    // 1.33) and compactHeight 184.5dp (328 / 16 * 9).
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val cardWidth = screenWidth - (dimensionResource(id = R.dimen.card_margin) * 2)
    val primaryArticleHeight = cardWidth / 1.33f
    val compactHeight = cardWidth / 16 * 9

    // The string is read here because stringResource is composable and cannot be called inside the
    // non-composable semantics lambda below.
    val localNewsSubtitle = stringResource(R.string.local_news)

    Column {
        // Logo
        Box(
            modifier =
                Modifier
                    .padding(start = 10.dp)
                    .semantics { contentDescription = localNewsSubtitle },
        ) {
            // The description is null because the wrapping Box already supplies it through
            // semantics, so screen readers announce the logo once.
            Image(
                painter = painterResource(R.drawable.local_news_logo),
                contentDescription = null,
                modifier =
                    Modifier
                        .height(30.dp)
                        .background(colorResource(R.color.local_news_logo_background))
                        .padding(10.dp),
                contentScale = ContentScale.FillHeight,
            )
        }

        // Primary article
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = compactHeight, max = primaryArticleHeight)
                    .padding(start = 10.dp, end = 10.dp),
        ) {
            // The teaser asks for the full primaryArticleHeight, while the Box clamps its own
            // height between compactHeight and that value. This article is reported as position 1,
            // and a null id is sent as an empty string.
            showGenericTeaser(
                article = data.primaryArticleOrEmpty,
                onItemTap = {
                    data.primaryArticleOrEmpty.localNewsAnalytics?.let { analytics ->
                        trackAnalytics(
                            id = data.primaryArticleOrEmpty.id ?: "",
                            position = 1,
                            analytics,
                        )
                    }
                    onItemTap(
                        ArticleTapEvent(null, emptyList(), data.primaryArticleOrEmpty.externalUrl),
                    )
                },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(primaryArticleHeight)
                        .align(Alignment.Center),
                sectionConfig = SectionConfig(),
            )
        }

        // Article List (Compact Teasers)
        data.articleList?.takeIf { it.isNotEmpty() }?.let { articles ->
            articles.take(2).forEachIndexed { index, item ->
                CompactTeaser(
                    teaserItem = item.toTeaserItem(),
                    onItemTap = {
                        item.localNewsAnalytics?.let { analytics ->
                            trackAnalytics(
                                id = item.id ?: "",
                                position = index + 2,
                                analytics,
                            )
                        }
                        onItemTap(
                            ArticleTapEvent(null, emptyList(), item.externalUrl),
                        )
                    },
                    backgroundColorRes = R.color.local_news_teaser_background,
                    sectionConfig =
                        SectionConfig(
                            teaserLayoutFormat = TeaserLayoutFormat.COMPACT,
                        ),
                )
                // A divider follows every compact teaser, the last one included. With position
                // index + 2, the two list articles are reported as positions 2 and 3, after the
                // primary article's 1.
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 10.dp),
                    color = colorResource(R.color.local_news_divider),
                )
            }
        }

        // Deals List
        data.dealList?.takeIf { it.isNotEmpty() }?.let { deals ->
            Column(modifier = Modifier.background(colorResource(R.color.local_news_deals_background))) {
                // Heading
                Text(
                    text =
                        stringResource(R.string.local_news_deals_title) +
                            " " +
                            data.title?.replaceFirstChar {
                                // Only the first character of the title is upper-cased, using the
                                // default locale, so "berlin" becomes "Berlin". A null title
                                // leaves the heading as the deals title followed by a trailing
                                // space.
                                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                            }.orEmpty(),
                    modifier =
                        Modifier.padding(
                            start = 10.dp,
                            top = 10.dp,
                            bottom = 0.dp,
                        ),
                    style = localNewsTitleTextStyle(),
                )

                // take first 2 deals
                deals.take(2).forEachIndexed { index, deal ->
                    showDeal(deal, index + 1, onItemTap)
                }

                // More Deals Button
                Button(
                    modifier = Modifier.padding(all = 10.dp),
                    text = stringResource(R.string.local_news_more_deals),
                    variant = ButtonVariant.Secondary,
                    fullWidth = true,
                    onClick = {
                        onItemTap(
                            ArticleTapEvent(null, emptyList(), data.dealsUrl),
                        )
                    },
                )
            }
        }
    }
}

// Analytics helpers
fun trackAnalytics(
    id: String,
    position: Int,
    analytics: Map<String, String>,
) {
    // Public entry point used by the tap handlers; it adds nothing and passes straight to the
    // private sender.
    sendAnalyticsEvent(id, position, analytics)
}

// Sends the teaser's tracking parameters together with its id and position
private fun sendAnalyticsEvent(
    id: String,
    position: Int,
    analytics: Map<String, String>,
) {
    // The tracking map is copied into a new HashMap, so the caller's map is never modified.
    // Because id and position are put after the copy, they overwrite any keys with the same names
    // from the analytics map.
    val event =
        HashMap<String, Any?>(analytics).apply {
            put("id", id)
            put("position", position)
        }
    // Every teaser tap goes out under the same fixed event name, and the merged map carries the
    // per-item details.
    AnalyticsService2.track(
        "idbEvent",
        event,
    )
}
