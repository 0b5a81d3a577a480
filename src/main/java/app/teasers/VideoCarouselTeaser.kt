/*
 * Builds the video carousel teaser block: a fixed videos title, then a body that may show the
 * teaser's own header, a lead item, up to two rows of two video teasers and a button. The lead
 * item is an autoplaying, muted native video when the primary article is a live video teaser, and
 * a generic single teaser otherwise. Every tap, the button's included, is reported through the one
 * onTeaserItemTap callback as an ArticleTapEvent.
 */
package app.teasers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose.BrandSpecificAttributes
import app.section.teasers.SectionConfig
import app.teaser2.TeaserLayoutFormat
import app.teaser2.showGenericTeaser
import app.navigation.ArticleTapEvent
import app.ui.components.Button
import app.ui.components.ButtonVariant
import app.ui.components.Divider2
import app.ui.components.Header
import com.dallania.module.network.model.VideoCarouselTeaser
import com.zenvafen.core.model.data.ArticleItem
import nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache.MCDPGEmbedViewPool
import nl.garnolin.mcdpg.amalia.model.PlaybackOptions

/**
 * The title comes from string resources, so it shows whether or not the teaser has a header of its
 * own.
 */
@Suppress("FunctionName")
@Composable
fun VideoCarouselTeaser(
    videoCarouselTeaser: VideoCarouselTeaser,
    onTeaserItemTap: (ArticleTapEvent) -> Unit,
    sectionConfig: SectionConfig,
    embedViewPool: MCDPGEmbedViewPool
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
    ) {
        Header(
            font = BrandSpecificAttributes.liveTextStyle,
            backgroundColor = Color.Transparent,
            textColor = colorResource(R.color.header_text),
            title = stringResource(R.string.title_videos)
        )
        Spacer(modifier = Modifier.height(10.dp))
        VideoCarouselTeaserContent(videoCarouselTeaser, onTeaserItemTap, sectionConfig, embedViewPool)
    }
}

/**
 * Draws the teaser body. Header, primary article and article list may each be null, and that part
 * is then left out, but the divider and spacer after the lead item are still drawn.
 */
@Suppress("FunctionName")
@Composable
fun VideoCarouselTeaserContent(
    videoCarouselTeaser: VideoCarouselTeaser,
    onTeaserItemTap: (ArticleTapEvent) -> Unit,
    sectionConfig: SectionConfig,
    embedViewPool: MCDPGEmbedViewPool
) {
    // The accessibility description is set only when the teaser has a header, and its text is a
    // fixed string resource, not the header text.
    val content: String? = videoCarouselTeaser.header?.let { stringResource(R.string.accessibility_videos) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = if (content == null) {
            Modifier
        } else {
            Modifier.semantics {
                contentDescription = content
            }
        }
            .padding(horizontal = 10.dp)
            .fillMaxSize()
    ) {
        videoCarouselTeaser.header?.let {
            Header(
                font = BrandSpecificAttributes.liveTextStyle,
                backgroundColor = Color.Transparent,
                textColor = colorResource(R.color.header_text),
                title = it.text.orEmpty()
            )
        }
        // A missing primary article leaves no lead item, and the divider below is drawn anyway.
        videoCarouselTeaser.primaryArticle?.let { article ->
            if (article.isLiveVideoTeaser) {
                // A live video teaser without live video data or without a production id draws
                // nothing here, with no fallback teaser.
                article.liveVideoData?.videoProductionId?.let {videoProductionId ->
                    NativeVideo(
                        videoProductionId = videoProductionId,
                        preferredPlaybackOptions = PlaybackOptions(autoPlay = true, autoMute = true),
                        viewPool = embedViewPool
                    )
                }
            } else {
                // A non-live primary article uses the single-teaser UNO layout on a copy of the
                // section config.
                showGenericTeaser(
                    article = article,
                    onItemTap = onTeaserItemTap,
                    sectionConfig = sectionConfig.copy(
                        teaserLayoutFormat = TeaserLayoutFormat.UNO
                    )
                )
            }
        }
        Divider2()
        Spacer(modifier = Modifier.height(10.dp))
        videoCarouselTeaser.articleList?.let { articleList ->
            Column(modifier = Modifier) {
                // The rows show at most the first four articles. With 3 articles one row shows
                // items 0 and 1 and item 2 is not drawn, and with 1 article no row appears.
                if (articleList.size >= 2) {
                    VideoDuoTeaser(
                        list = articleList.take(2),
                        onArticleTapped = onTeaserItemTap,
                        sectionConfig = sectionConfig
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                }
                // subList(2, 4) takes items 2 and 3, and the size check before it means both
                // indices exist.
                if (articleList.size >= 4) {
                    VideoDuoTeaser(
                        list = articleList.subList(2, 4),
                        onArticleTapped = onTeaserItemTap,
                        sectionConfig = sectionConfig
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                }
                // The button appears only when there are more articles than the two rows can show,
                // so five or more. With exactly four, both rows fill and no button is drawn.
                if (articleList.size > 4) {
                    // On click the button reports a tap on the primary article, or on the first
                    // list article when there is no primary article or it is a live video teaser.
                    // first() cannot throw here because this branch needs more than four items.
                    Button(
                        Modifier,
                        stringResource(R.string.link_text_videos),
                        ButtonVariant.Secondary,
                        fullWidth = true,
                        onClick = {
                            val toTap =
                                videoCarouselTeaser.primaryArticle?.takeIf { !it.isLiveVideoTeaser }
                                    ?: articleList.first()
                            onTeaserItemTap(
                                ArticleTapEvent(
                                    toTap.id,
                                    toTap.trackingEvents,
                                    toTap.externalUrl
                                )
                            )
                        })
                    Spacer(modifier = Modifier.height(10.dp))
                }
            }
        }
    }
}

/**
 * Lays the given articles out in one row. Modifier.weight(1f) on each cell gives every cell an
 * equal share of the width left after the 10dp gaps, so two items get half each.
 */
@Suppress("FunctionName")
@Composable
private fun VideoDuoTeaser(
    list: List<ArticleItem>,
    onArticleTapped: (ArticleTapEvent) -> Unit,
    sectionConfig: SectionConfig
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
        modifier = Modifier.fillMaxWidth()
    ) {
        // Each cell uses the DUO layout on a copy of the section config, whatever format the
        // caller passed.
        list.filterNotNull().forEach { item ->
            showGenericTeaser(
                article = item,
                modifier = Modifier.weight(1f),
                onItemTap = onArticleTapped,
                sectionConfig = sectionConfig.copy(
                    teaserLayoutFormat = TeaserLayoutFormat.DUO
                )
            )
        }
    }
}
