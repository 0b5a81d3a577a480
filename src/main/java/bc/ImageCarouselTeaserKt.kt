/*
 * Draws a teaser block: an optional heading above a horizontally scrolling row of tappable images,
 * all read from one ImageCarouselTeaser. A tap on an image sends an ArticleTapEvent holding that
 * item's link and tracking events to the caller's callback. The row's scroll position is
 * remembered under a key built from the section's uuid.
 */
package bc

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.section.SectionViewModel
import app.ui.components.Label
import app.ui.components.LabelStyle
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.dallania.module.network.model.ImageCarouselTeaser
import app.navigation.ArticleTapEvent
import ui.util.rememberSavableLazyListState

@Composable
fun ImageCarouselTeaserCompose(
    imageCarouselTeaser: ImageCarouselTeaser,
    onTeaserItemTap: (ArticleTapEvent) -> Unit,
    sectionUseCase: SectionViewModel
) {
    Column(
        modifier = Modifier
            .height((imageCarouselTeaser.height ?: 112).dp)
            .fillMaxWidth()
            .padding(start = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The heading is drawn only for a non-null, non-empty title, so the `?: ""` below only
        // satisfies the nullable type.
        if (!imageCarouselTeaser.title.isNullOrEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.white)),
                contentAlignment = Alignment.TopStart
            ) {
                Label(
                    text = imageCarouselTeaser.title ?: "",
                    style = LabelStyle.LargeLabelStyle
                )
            }
        }
        LazyRow(
            modifier = Modifier
                .background(colorResource(R.color.white))
                .fillMaxSize(),
            state = rememberSavableLazyListState("imageCarouselItem_${sectionUseCase.uuid}".hashCode()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null image list is treated as empty, which shows an empty row with no items.
            val list = imageCarouselTeaser.imageList ?: emptyList()
            items(list.size) { i ->
                val imageCarouselModel = list[i]
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .clickable {
                            val url = imageCarouselModel.url
                            val gaTag = imageCarouselModel.trackingEvents
                            // The event's first argument is always null here. The tap uses the
                            // item's own url, not the picture url that loads the image.
                            onTeaserItemTap.invoke(ArticleTapEvent(null, gaTag, url))
                        },
                    contentAlignment = Alignment.Center
                ) {
                    val url = imageCarouselModel.picture?.url
                    // One placeholder drawable covers loading, failure and a null url (fallback).
                    // SvgDecoder lets SVG sources render too. The 80 dp box minus padding leaves a
                    // 60×70 dp area, and Fit scales the image into it.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(url)
                            .error(R.drawable.ic_placeholder_article)
                            .placeholder(R.drawable.ic_placeholder_article)
                            .fallback(R.drawable.ic_placeholder_article)
                            .decoderFactory(SvgDecoder.Factory())
                            .build(),
                        contentDescription = "image_carousel_image_$url",
                        modifier = Modifier
                            .size(80.dp)
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}
