/*
 * Builds a live-style article teaser in Compose: a picture carousel for the article, a vertical
 * timeline of its moments, and a button at the end. Data flows one way from the parameters into
 * the layout, and the function holds no state of its own. Each moment row and the button emit the
 * same ArticleTapEvent, built from the article's id, tracking events and external URL. The colour
 * p1 is both the background and the gradient colour, so the carousel and the last moment fade into
 * the background.
 */
package privatra

import android.text.format.DateUtils
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.article.selritia.selriTiaBorder
import app.compose.BrandSpecificAttributes
import app.compose.teaserLabelTextStyle
import app.section.teasers.SectionConfig
import app.teaser2.TeaserLayoutFormat
import app.navigation.ArticleTapEvent
import app.ui.components.Button
import app.ui.components.ButtonVariant
import com.dallania.module.network.model.Moment
import com.pritefen.R
import com.pritefen.extension.withGradient
import com.zenvafen.core.model.data.ArticleItem
import com.zenvafen.core.model.data.Picture
import kotlinx.coroutines.delay

/**
 * Nullable pictures and moments lists are treated as empty: a null pictures list adds nothing to
 * the carousel, and a null moments list draws no timeline entries, leaving only the carousel and
 * the button.
 */
@Composable
fun SelriTiaTeaser(
    article: ArticleItem,
    pictures: List<Picture>?,
    moments: List<Moment>?,
    onItemTap: (ArticleTapEvent) -> Unit,
    sectionConfig: SectionConfig
) {

    // The carousel list is the article picture, when present, followed by the extra pictures; if
    // both are absent, the carousel receives an empty list.
    Column(modifier = Modifier.background(colorResource(id = R.color.p1))) {

        // article picture first, followed by the additional pictures
        val list = listOfNotNull(article.picture).plus(pictures ?: listOf())

        // The section configuration is copied rather than changed, so the caller's config keeps
        // its values while the carousel uses the UNO layout with a forced gradient in the p1
        // background colour.
        LivePictureCarousel(
            article = article,
            pictures = list,
            onItemTap = onItemTap,
            sectionConfig = sectionConfig.copy(
                forceImageGradient = true,
                teaserLayoutFormat = TeaserLayoutFormat.UNO,
                gradientColor = colorResource(id = R.color.p1)
            )
        )

        // The timestamp is read as epoch milliseconds against the current clock, with a minimum
        // resolution of zero and abbreviated units, giving a short relative string such as five
        // minutes ago in abbreviated form. A moment without a date gets a null time, which is
        // shown below as empty text. Only the last index, moments.size - 1, gets the gradient, and
        // only index 0 is flagged as first for the border; with a single moment, both apply to the
        // same entry.
        moments?.forEachIndexed { index, moment ->

            val time = moment.dateTime?.let { timeStamp ->
                DateUtils.getRelativeTimeSpanString(
                    timeStamp.toLong(),
                    System.currentTimeMillis(),
                    0,
                    DateUtils.FORMAT_ABBREV_ALL
                ).toString()
            }




            // set full gradient if last item
            Box(
                modifier = (if (index == moments.size - 1) Modifier.withGradient(
                    color = colorResource(id = R.color.p1)
                ) else Modifier).
                    selriTiaBorder(
                        borderSideColor = colorResource(id = R.color.h4),
                        beforeCornerColor = colorResource(id = R.color.h1),
                        nextCornerColor = colorResource(id = R.color.h3),
                        roundedBorder = 10.dp ,
                        sideLineWidth = 2.dp, markerRadius = 4.dp, markerRingWidth = 1.dp, first = index == 0
                    )
                    .clickable {
                        // Tapping a moment does not target the moment itself; it sends the
                        // article's event, identical to the one from the button.
                        onItemTap(
                            ArticleTapEvent(
                                articleId = article.id,
                                trackingEvents = article.trackingEvents,
                                uri = article.externalUrl
                            )
                        )
                    }) {
                Column(
                    modifier = Modifier.padding(
                        start = 20.dp,
                        top = 10.dp
                    )
                ) {
                    Text(
                        text = time ?: "", modifier = Modifier
                            .padding(end = 5.dp),
                        fontSize = 14.sp,
                        lineHeight = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = teaserLabelTextStyle(
                            color = colorResource(R.color.m3),
                            font = BrandSpecificAttributes.footerTextStyle,
                            fontSize = 14.sp
                        )
                    )

                    // A title that is null, empty or only whitespace counts as absent. In that
                    // case no title row is drawn, and the summary keeps the default label style
                    // with up to two lines.
                    val isTitleVisible =
                        moment.title?.isNotBlank() ?: false
                    var styleText = teaserLabelTextStyle(
                        fontSize = 14.sp
                    )

                    if (isTitleVisible) {
                        Text(
                            text = moment.title ?: "",
                            modifier = Modifier
                                .padding(end = 5.dp),
                            fontSize = 14.sp,
                            lineHeight = 16.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = teaserLabelTextStyle(
                                fontSize = 14.sp
                            )
                        )
                        // With a title shown, the summary switches to a plain white, weight 400
                        // style in the footer font and is cut to one line.
                        styleText = TextStyle(
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = FontFamily(BrandSpecificAttributes.footerTextStyle),
                            textAlign = TextAlign.Start
                        )
                    }

                    // the summary may take two lines when there is no title
                    Text(
                        text = moment.summary ?: "",
                        modifier = Modifier
                            .padding(end = 5.dp),
                        fontSize = 14.sp,
                        lineHeight = 16.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (isTitleVisible) 1 else 2,
                        style = styleText
                    )
                }

            }
        }

        // The enclosing Column's align centres this Box horizontally, with 20 dp of padding above
        // and below the button.
        Box(
            modifier = Modifier
                .padding(vertical = 20.dp)
                .align(Alignment.CenterHorizontally)
        ) {
            // The label is the show_all string uppercased at runtime, and the click emits the same
            // article event as the moment rows.
            Button(
                modifier = Modifier.padding(horizontal = 30.dp),
                text = stringResource(id = R.string.show_all).uppercase(),
                onClick = {
                    onItemTap(
                        ArticleTapEvent(
                            articleId = article.id,
                            trackingEvents = article.trackingEvents,
                            uri = article.externalUrl
                        )
                    )
                },
                variant = ButtonVariant.Secondary,
            )
        }


    }
}
