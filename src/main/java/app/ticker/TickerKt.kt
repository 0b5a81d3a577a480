/*
 * Draws a one-line news ticker: a fixed label (an image with uppercase text over it) followed by a
 * scrolling marquee of annotated text. createText joins the articles and the optional action into
 * one AnnotatedString in which each article span carries its title as a string annotation. Ticker
 * then maps a tap offset back to an article by matching that annotation against the titles, or
 * falls back to the action URI. Both functions read resources, so they must run during
 * composition.
 */
package app.ticker

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.compactTeaserTitleTextStyle
import app.compose.regionPromotionTitle
import app.navigation.ArticleTapEvent
import com.dallania.module.network.model.TickerAction
import com.zenvafen.core.model.data.ArticleItem
import java.util.Locale

/**
 * Ticker widget
 *
 * @param backgroundColor ticker background color
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Ticker(
    tickerItems: List<ArticleItem>,
    tickerAction: TickerAction?,
    backgroundColor: Color = colorResource(id = R.color.ticker_promoted_background),
    onItemTap: (ArticleTapEvent) -> Unit
) {
    // This single dimension sets the height of both the row and the label box, so the two always
    // match.
    val paddingHorizontal = dimensionResource(id = R.dimen.padding_horizontal)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(paddingHorizontal)
            .background(backgroundColor),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // The Box stacks the label text on top of the label image, with both aligned to the start
        // edge.
        Box(
            modifier = Modifier.height(paddingHorizontal),
            contentAlignment = Alignment.CenterStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.breaking_news_label),
                contentDescription = null
            )

            Text(
                stringResource(id = R.string.news_ticker).uppercase(Locale.ROOT),
                modifier = Modifier
                    .padding(start = 10.dp, end = 10.dp)
                    .align(Alignment.CenterStart),
                maxLines = 1,
                style = regionPromotionTitle,
            )
        }

        val text = createText(tickerItems, tickerAction)

        // The marquee scrolls 20 times with no start delay at 40dp per second, leaving a gap of
        // 10% of the container width between repeats.
        ClickableText(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterVertically)
                .basicMarquee(
                    iterations = 20,
                    initialDelayMillis = 0,
                    spacing = MarqueeSpacing.fractionOfContainer(0.1F),
                    velocity = 40.dp
                ),
            style = compactTeaserTitleTextStyle().copy(
                color = colorResource(id = R.color.ticker_item_title),
                fontSize = 14.sp
            ),
            maxLines = 1,
            onClick = { clickedAnnotation: Int ->
                text.getStringAnnotations(clickedAnnotation, clickedAnnotation).firstOrNull()?.run {
                    // Annotation items are compared with titles, so if two articles share a title,
                    // a tap on either opens the first one. A tap on the leading spaces has no
                    // annotation at all, and nothing happens.
                    val tickerItem =
                        tickerItems.firstOrNull { itemArticle -> itemArticle?.title == this.item }
                    if (tickerItem != null) {
                        onItemTap(
                            ArticleTapEvent(
                                tickerItem.id,
                                tickerItem.trackingEvents,
                                tickerItem.detailUrl
                            )
                        )
                    } else {
                        // This runs whenever the first annotation at the offset matches no title,
                        // for example "moretag", "leesmeer" or a date string, and it opens the
                        // action URI.
                        onItemTap(ArticleTapEvent(null, emptyList(), tickerAction?.uri))
                    }
                }

            }
        )
    }
}

@Composable
private fun createText(
    tickerItems: List<ArticleItem>,
    tickerAction: TickerAction?
): AnnotatedString {
    val linkButtonTitle: String? = tickerAction?.title
    val linkButtonUrl: String? = tickerAction?.uri

    return buildAnnotatedString {
        // The leading spaces are not annotated, which separates the label from the first item.
        append("   ")
        for (tickerArticle in tickerItems) {
            // Articles with an empty or null title or publication date are skipped entirely.
            if (!tickerArticle?.title.isNullOrEmpty() &&
                !tickerArticle?.publicationDate.isNullOrEmpty()
            ) {
                val tickerTime = tickerArticle?.publicationDate

                // The title annotation stays open across the date, title and bullet, and the pop()
                // call below closes it.
                tickerArticle?.title?.let { pushStringAnnotation(it, it) }
                tickerTime?.let {
                    // withStyle pops back to its own style, which also closes the date annotation,
                    // so that annotation covers only the date and its space.
                    withStyle(SpanStyle(color = colorResource(id = R.color.ticker_date))) {
                        pushStringAnnotation(it, it)
                        append(tickerTime)
                        append(" ")
                    }
                }

                tickerArticle?.title?.let { append(it) }

                withStyle(SpanStyle(color = colorResource(id = R.color.ticker_item_bullet))) {
                    append("   •   ")
                }

                pop()
            }
        }

        // The more button appears only when the action has both a title and a URI. Its span
        // carries both the "moretag" and "leesmeer" annotations, so taps on it reach the URI
        // fallback.
        if (linkButtonTitle != null && linkButtonUrl != null) {
            pushStringAnnotation("moretag", "moretag")
            withStyle(SpanStyle(color = colorResource(id = R.color.ticker_item_more_button))) {
                pushStringAnnotation("leesmeer", "leesmeer")
                append(linkButtonTitle.uppercase(Locale.ROOT))
            }
            pop()
        }
    }
}
