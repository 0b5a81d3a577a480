/*
 * Renders a mini carousel teaser as a top-aligned column, with an optional header above a
 * horizontal carousel of the teaser's articles. Tap and last-index callbacks go to the carousel
 * unchanged. The section config is copied with the DUO layout format, so the caller's config keeps
 * its own format.
 */
package app.teasers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.compact.HorizontalCarousel
import app.compose.BrandSpecificAttributes
import app.section.teasers.SectionConfig
import app.teaser2.TeaserLayoutFormat
import app.navigation.ArticleTapEvent
import app.ui.components.Header
import com.dallania.module.network.model.MiniCarouselTeaser

@Suppress("FunctionName")
@Composable
fun MiniCarouselTeaser(
    miniCarouselTeaser: MiniCarouselTeaser,
    onTeaserItemTap: (ArticleTapEvent) -> Unit,
    onLastIndexUpdated: (Int) -> Unit,
    sectionConfig: SectionConfig
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
    ) {
        // No header row is drawn when the header is null, and a header whose text is null gets an
        // empty title.
        miniCarouselTeaser.header?.let {
            Header(
                font = BrandSpecificAttributes.liveTextStyle,
                backgroundColor = Color.Transparent,
                textColor = colorResource(R.color.header_text),
                title = it.text.orEmpty()
            )
        }
        // A null article list becomes an empty list, so the carousel is composed in every case.
        HorizontalCarousel(
            miniCarouselTeaser.articleList ?: emptyList(),
            onTeaserItemTap,
            onLastIndexUpdated,
            sectionConfig.copy(
                teaserLayoutFormat = TeaserLayoutFormat.DUO
            )
        )
    }
}
