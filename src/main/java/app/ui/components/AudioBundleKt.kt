/*
 * Renders an audio bundle section as a composable: a header with a listen icon, a single-line
 * title, a subtitle and a full-width play button, followed by a horizontally scrolling row of
 * fixed-size article cards. AudioBundle owns the row's scroll state and reports the index of the
 * last visible card through onLastIndexUpdated. Each card is drawn by
 * AudioBundleArticleComposable, which loads the article image with Coil and overlays optional
 * premium and label markers. A card shows the title, the duration and a round play marker, and a
 * tap on it passes the article id to onAudioBundleTeaserClicked.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import coil.decode.SvgDecoder
import ui.util.AppFonts
import ui.util.rememberSavableLazyListState
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun AudioBundle(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String,
    buttonText: String,
    articles: List<AudioBundleArticle>,
    onPlayBundleClicked: () -> Unit,
    onAudioBundleTeaserClicked: (articleId: String) -> Unit,
    onLastIndexUpdated: (Int) -> Unit
) {
    // The scroll state is keyed by the hash of all titles joined with ", ", so for titles "A" and
    // "B" the key is "A, B".hashCode(). A different list of titles gets a different key, while
    // lists with the same titles in the same order share one.
    val listState = rememberSavableLazyListState(key = articles.joinToString { it.getTitle() }.hashCode())

    // Reports the index of the last visible article whenever it changes.
    LaunchedEffect(listState) {
        // When nothing is laid out, this emits 0, the same value as when only the first card is
        // visible. distinctUntilChanged stops repeated layout passes from calling back with the
        // same index. The collector restarts only when listState changes, so it keeps calling the
        // onLastIndexUpdated it captured when it started.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
            .distinctUntilChanged()
            .onEach { onLastIndexUpdated(it) }
            .launchIn(this)
    }

    // The outer column paints the bundle background behind both the header and the card row.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = colorResource(R.color.audio_bundle_background))
    ) {
        // Bottom padding is 0 because the LazyRow below adds 10dp of top padding, which gives 10dp
        // between the button and the cards.
        Column(
            modifier = Modifier.padding(
                start = 10.dp,
                top = 10.dp,
                end = 10.dp,
                bottom = 0.dp
            ),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                TypeIcon(
                    modifier = Modifier.padding(end = 8.dp),
                    type = IconType.Listen,
                    iconSize = IconSize.Medium,
                    tint = colorResource(R.color.audio_bundle_text)
                )
                // The title is limited to one line and ends in an ellipsis, so a long title cannot
                // push the icon or the layout out of place.
                Text(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(R.color.audio_bundle_text),
                        fontSize = 24.sp,
                        fontFamily = AppFonts.fontFamily("Flama Semicondensed"),
                        textAlign = TextAlign.Start,
                        lineHeight = 32.sp
                    )
                )
            }
            // No maxLines is set here, so the subtitle wraps over as many lines as it needs and
            // the ellipsis only applies if the height is constrained.
            Text(
                text = subTitle,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    color = colorResource(R.color.audio_bundle_text),
                    fontSize = 16.sp,
                    fontFamily = AppFonts.fontFamily("Roboto"),
                    textAlign = TextAlign.Start,
                    lineHeight = 18.sp
                )
            )
            Button(
                text = buttonText,
                variant = ButtonVariant.Primary,
                fullWidth = true,
                icon = IconType.Triangle,
                onClick = onPlayBundleClicked
            )
        }
        // The end padding is 0 so cards scroll all the way to the right edge. The trailing gap
        // comes from padding on the last item instead.
        LazyRow(
            state = listState,
            modifier = Modifier
                .fillMaxWidth()
                .height(300.dp)
                .padding(
                    start = 10.dp,
                    top = 10.dp,
                    end = 0.dp,
                    bottom = 10.dp
                ),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            itemsIndexed(
                articles,
                itemContent = { index, article ->
                    val spacing = if (index == articles.size - 1) 10.dp else 0.dp
                    AudioBundleArticleComposable(
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = spacing,
                            bottom = 0.dp
                        ),
                        article = article,
                        onClick = onAudioBundleTeaserClicked
                    )
                })
        }
    }
}

/**
 * Each card is a fixed 190dp by 285dp. The image area takes 144dp and the text area takes the
 * remaining 141dp through weight.
 */
@Composable
private fun AudioBundleArticleComposable(
    modifier: Modifier,
    article: AudioBundleArticle,
    onClick: (articleId: String) -> Unit
) {
    Column(
        modifier = modifier
            .width(190.dp)
            .height(285.dp)
            .background(color = colorResource(R.color.audio_bundle_article_background))
            .clickable { onClick(article.getArticleId()) }
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(144.dp)
        ) {
            val placeholder = R.drawable.audio_bundle_placeholder
            // The placeholder drawable covers three cases: loading, a failed load, and null data.
            // The SVG decoder factory lets vector image URLs decode as well as bitmaps. Crop fills
            // the 144dp box, and DarkGray shows through any transparent parts of the image.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(article.getImageUrl())
                    .placeholder(placeholder)
                    .error(placeholder)
                    .fallback(placeholder)
                    .decoderFactory(SvgDecoder.Factory())
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.DarkGray),
                contentScale = ContentScale.Crop
            )
            // The premium marker is drawn over the top-right corner of the image only for premium
            // articles.
            if (article.isPremium()) {
                PremiumIndicator(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(10.dp),
                    indicatorSize = IndicatorSize.Medium
                )
            }
            // A label is drawn in the bottom-left of the image only when getLabel returns a
            // non-null value.
            article.getLabel()?.let {
                Label(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(10.dp),
                    text = it,
                    style = LabelStyle.LargeLabelStyle
                )
            }
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        top = 6.dp,
                        bottom = 10.dp
                    ),
                verticalArrangement = Arrangement.SpaceEvenly
            ) {
                // minLines and maxLines are both 5, so every title reserves the same height. This
                // keeps the duration line at the same vertical position on every card in the row.
                Text(
                    text = article.getTitle(),
                    modifier = Modifier
                        .padding(horizontal = 10.dp)
                        .weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5,
                    minLines = 5,
                    style = TextStyle(
                        color = colorResource(R.color.audio_bundle_text),
                        fontSize = 16.sp,
                        fontFamily = AppFonts.fontFamily("Flama Semicondensed"),
                        fontWeight = AppFonts.fontWeight("Bold"),
                        textAlign = TextAlign.Start,
                        lineHeight = 20.sp
                    )
                )
                // The duration is shown as a number followed by " min", for example "12 min".
                Text(
                    text = "${article.getDurationMinutes()} min",
                    modifier = Modifier.padding(horizontal = 10.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(R.color.audio_bundle_duration),
                        fontSize = 14.sp,
                        fontFamily = AppFonts.fontFamily("Roboto"),
                        fontWeight = AppFonts.fontWeight("Bold"),
                        textAlign = TextAlign.Start,
                        lineHeight = 14.sp
                    )
                )
            }
            // The color is resolved here because colorResource is a composable call, and the
            // drawBehind lambda runs in a draw scope where composable calls are not allowed.
            val playBackgroundColor = colorResource(R.color.audio_bundle_play_background)
            // Padding is applied after size, so the drawing area is 48 − 2×10 = 28dp. The circle
            // radius is therefore 28/2 = 14dp, which leaves 10dp clear from the card's bottom and
            // right edges.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(48.dp)
                    .padding(10.dp)
                    .drawBehind {
                        drawCircle(color = playBackgroundColor, radius = size.minDimension / 2f)
                    }
            ) {
                // The triangle icon is centered inside the 28dp circle.
                TypeIcon(
                    modifier = Modifier.align(Alignment.Center),
                    type = IconType.Triangle,
                    iconSize = IconSize.XSmall,
                    tint = colorResource(R.color.audio_bundle_play_icon)
                )
            }
        }
    }
}
