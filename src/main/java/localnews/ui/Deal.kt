/*
 * Renders one deal as a tappable row, with a fixed-width cropped image on the left and a column on
 * the right holding the title, an optional label line and an optional validity line. A tap first
 * sends an analytics event built from the deal's tracking map, if it has one, and then passes the
 * deal's external URL to the caller's tap handler. The image uses one placeholder drawable while
 * loading, on error and when there is no URL, and an SVG decoder lets vector images load.
 * logDealEvent is private to this file and is called only from the click handler.
 */
package localnews.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import analytics2.AnalyticsService2
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zenvafen.core.model.data.ArticleItem
import com.zenvafen.core.model.data.Picture
import app.navigation.ArticleTapEvent
import app.compose.compactTeaserTitleTextStyle
import app.compose.localNewsSecondaryTextStyle
import coil.decode.SvgDecoder

/**
 * position is used only for analytics; the layout does not depend on it.
 */
@Composable
fun showDeal(
    deal: ArticleItem,
    position: Int,
    onItemTap: (ArticleTapEvent) -> Unit
) {
    val image: Picture? = deal.picture

    // clickable comes before padding, so the padded margin also reacts to taps. The event is
    // logged before onItemTap runs. A deal without localNewsAnalytics still navigates but logs
    // nothing, and a null id is logged as an empty string.
    Row(
        modifier = Modifier
            .clickable(onClick = {
                val trackingInfo = deal.localNewsAnalytics
                if (trackingInfo != null) logDealEvent(deal.id ?: "", position, trackingInfo)
                onItemTap(ArticleTapEvent(null, emptyList(), deal.externalUrl))
            })
            .padding(horizontal = 10.dp, vertical = 5.dp)
            .heightIn(min = 0.dp, max = 95.dp)
            .testTag("deal"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
       // The box caps the image at 126dp wide and at the row's 95dp height limit; fillMaxSize with
       // Crop fills that area and cuts off whatever overflows.
       Box(
           modifier = Modifier
                .heightIn(min = 0.dp, max = 95.dp)
                .width(126.dp)
        ) {
           // When picture or its url is null, data receives null and the fallback drawable is
           // shown instead of the error path.
           AsyncImage(
               model = ImageRequest.Builder(LocalContext.current)
                   .data(image?.url)
                   .placeholder(R.drawable.ic_placeholder_deals)
                   .error(R.drawable.ic_placeholder_deals)
                   .fallback(R.drawable.ic_placeholder_deals)
                   .decoderFactory(SvgDecoder.Factory())
                   .build(),
               contentDescription = deal.title,
               modifier = Modifier
                   .fillMaxSize(),
               contentScale = ContentScale.Crop
           )
       }
        // fillMaxHeight with SpaceBetween keeps the title at the top and pushes the label and
        // validity block to the bottom of the row's height.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = 10.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ){
            // A null title renders as empty text; longer titles are cut to four 17sp lines with an
            // ellipsis.
            Text(
                text = deal.title ?: "",
                color = colorResource(R.color.black87),
                lineHeight = 17.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
                style = compactTeaserTitleTextStyle()
            )

            Column {
                // The label row appears only when label is non-null, and the value is shown
                // through its string conversion.
                deal.label?.let{
                    Row (
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        Image(
                            painter = painterResource(R.drawable.ic_deal_heart),
                            contentDescription = stringResource(R.string.decorative_icon_description),
                            modifier = Modifier
                                .size(10.dp),

                            )
                        Text(
                            text = "$it",
                            style = localNewsSecondaryTextStyle()
                        )
                    }
                }

                // validUntil is printed as-is through string conversion, with no date formatting
                // here; the row is skipped when it is null.
                deal.validUntil?.let{
                    Row (
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        Image(
                            painter = painterResource(R.drawable.ic_deal_tag),
                            contentDescription = stringResource(R.string.decorative_icon_description),
                            modifier = Modifier
                                .size(10.dp)
                        )
                        Text(
                            text = "$it",
                            style = localNewsSecondaryTextStyle()
                        )
                    }
                }
            }
        }
    }
}

/**
 * The map is copied into a new HashMap, so the deal's own map is left unchanged. id and position
 * overwrite keys of the same name, so {"id":"old","src":"a"} with id "42" and position 3 is sent
 * as {"id":"42","src":"a","position":3}.
 */
private fun logDealEvent(id: String, position: Int, localNewsAnalytics: Map<String, String>) {
    val data: HashMap<String, Any?> = HashMap(localNewsAnalytics)
    data?.set("id", id)
    data?.set("position", position)
    AnalyticsService2.track("idbEvent", data)
}
