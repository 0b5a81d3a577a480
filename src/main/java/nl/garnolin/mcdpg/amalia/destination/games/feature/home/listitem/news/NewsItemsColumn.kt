/*
 * Builds the news rows of the home list: newsColumn adds one lazy-list item per news item, but
 * only while the news state is ready. Each row is a themed, clickable box that stacks a cropped
 * background image, a bottom gradient overlay and a label-and-title block. Each composable reads
 * sizes, colors and text styles from the current theme's news item entry. A click reports the
 * row's position and url through the caller's callback. The preview renders three sample rows in a
 * plain column using the same background and title pieces.
 */
package nl.garnolin.mcdpg.amalia.destination.games.feature.home.listitem.news

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import nl.garnolin.mcdpg.amalia.common.compose.preview.previewPlaceholder
import nl.garnolin.mcdpg.amalia.destination.games.data.domain.model.NewsItem
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.HomeListState
import nl.garnolin.mcdpg.amalia.destination.games.feature.home.event.NewsItemClickEvent
import nl.garnolin.mcdpg.amalia.destination.games.preview.PreviewRoot
import nl.garnolin.mcdpg.amalia.destination.games.theme.data.LocalThemeData

/**
 * Adds every news item of a ready news state to the list, one row per item.
 */
fun LazyListScope.newsColumn(
    newsItems: HomeListState.Explore.News,
    onNewsItemClick: (NewsItemClickEvent) -> Unit
) {
    // Only the Ready state adds rows; any other state adds nothing to the list.
    if (newsItems is HomeListState.Explore.News.Ready) {
        // An empty list adds no row. Each item gets its position in the list as index in its click event.
        newsItems.items.forEachIndexed { index, item ->
            newsItemColumnItem(item, index, onNewsItemClick)
        }
    }
}

/**
 * Inside with(newsItem), url, image, title and label refer to the news item's properties; index is
 * used only in the click event.
 */
private fun LazyListScope.newsItemColumnItem(
    newsItem: NewsItem,
    index: Int,
    onNewsItemClick: (NewsItemClickEvent) -> Unit
) {
    with(newsItem) {
        item {
            // The theme is read inside the item lambda because a composition local can only be
            // read in composable scope.
            val theme = LocalThemeData.current.homeNewsItems.newsItem
            // Modifier order matters: padding comes after the width and height, so it shrinks the
            // content inside the sized box, and clickable comes after padding, so the padded
            // margin does not take clicks. For example, a width fraction of 0.9 on 400dp gives
            // 360dp, and horizontal padding of 16 then leaves 328dp.
            Box(
                modifier = Modifier
                    .testTag("NewsItem")
                    .fillMaxWidth(theme.dimensions.widthFraction)
                    .height(theme.dimensions.heightDp.dp)
                    .padding(horizontal = theme.dimensions.horizontalPaddingDp.dp)
                    .clickable { onNewsItemClick(NewsItemClickEvent(index, url)) }
            ) {
                // Box draws its children in order, so the background must come first for the title
                // to appear on top.
                NewsItemBackground(image.src, image.alt)
                NewsItemTitle(title, label)
            }
        }
    }
}

@Composable
@Preview
fun NewsItemsColumnPreview() {
    PreviewRoot(true) {
        // News items will render as column in preview
        val titles = listOf(
            "Test one",
            "Test two",
            "Test three"
        )
        val sources = listOf(
            "https://images.example/news-one.jpg",
            "https://images.example/news-two.jpg",
            "https://images.example/news-three.jpg"
        )
        Column {
            // The loop follows the sources' indices, so titles must have at least as many entries.
            for (index in sources.indices) {
                Box(modifier = Modifier.fillMaxWidth()) {
                    NewsItemBackground(
                        src = sources[index],
                        alt = titles[index]
                    )
                    NewsItemTitle(
                        title = titles[index],
                        label = "Label $index"
                    )
                }
            }
        }
    }
}

/**
 * The image fills the width and is cropped to fill its bounds. The bottom-aligned overlay covers
 * gradientOverlayFraction of the height and fades from fully transparent at its top to the base
 * color at 85% alpha at its bottom.
 */
@Composable
private fun BoxScope.NewsItemBackground(
    src: String,
    alt: String?
) {
    val theme = LocalThemeData.current.homeNewsItems.newsItem
    AsyncImage(
        model = src,
        contentDescription = alt,
        modifier = Modifier.fillMaxWidth(),
        placeholder = previewPlaceholder(),
        contentScale = ContentScale.Crop
    )

    Box(
        modifier = Modifier.fillMaxWidth().fillMaxHeight(theme.dimensions.gradientOverlayFraction).background(
            Brush.verticalGradient(
                listOf(theme.colors.gradientOverlayBase.copy(alpha = 0.0f), theme.colors.gradientOverlayBase.copy(alpha = 0.85f))
            )
        ).align(Alignment.BottomStart)
    )
}

/**
 * The block is anchored bottom-start with 10dp padding, so it sits over the darkest part of the
 * gradient.
 */
@Composable
private fun BoxScope.NewsItemTitle(
    title: String,
    label: String
) {
    val theme = LocalThemeData.current.homeNewsItems.newsItem
    Column(
        modifier = Modifier
            .padding(10.dp)
            .align(Alignment.BottomStart),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .background(theme.colors.labelBackground)
                .padding(horizontal = 5.dp, vertical = 2.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // uppercase() does not depend on the device locale, so the label is converted the same
            // way everywhere.
            Text(
                text = label.uppercase(),
                style = theme.textStyles.label,
            )
        }
        Spacer(Modifier.size(5.dp))
        // Long titles are cut after three lines and end with an ellipsis.
        Text(
            text = title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = theme.textStyles.title,
        )
    }
}
