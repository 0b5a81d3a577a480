/*
 * Renders a teaser picture with Coil, showing a placeholder drawable while loading, on error and
 * for a null URL. GenericTeaserImage measures its own laid-out size and switches to the portrait
 * picture when the slot is taller than wide. SelriTiaTeaserImage keeps an index in Compose state
 * that a coroutine advances every five seconds, and AnimatedContent animates each change. In both,
 * the video carousel layout uses Fit scaling, other layouts use Crop, and the section config
 * decides the gradient overlay.
 */
package app.section.teasers

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import app.teaser2.TeaserLayoutFormat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.pritefen.extension.withGradient
import com.zenvafen.core.model.data.ArticleItem
import com.zenvafen.core.model.data.Picture
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import coil.decode.SvgDecoder

@Composable
fun GenericTeaserImage(
    modifier: Modifier = Modifier,
    article: ArticleItem,
    sectionConfig: SectionConfig
) {
    val isVideoCarousel = sectionConfig.teaserLayoutFormat == TeaserLayoutFormat.VIDEO_CAROUSEL

    val isVisible = remember { mutableStateOf(false) }
    val positionedModifier = modifier.onGloballyPositioned {
        val width = it.size.width
        val height = it.size.height

        // This runs after each layout, so the first composition always starts with the regular
        // picture. A 300x400 slot then sets true and triggers a recomposition that loads the
        // portrait URL, while a 400x300 or square slot stays false.
        isVisible.value = height > width
    }

    // When isVisible is true (height greater than width), the portrait picture is preferred,
    // falling back to the regular picture. A null URL makes Coil show the fallback drawable.
    val contentUrl = when {
        isVisible.value -> (article.picturePortrait?.url ?: article.picture?.url)
        else -> article.picture?.url
    }
    // Fit keeps the whole frame visible in the video carousel, possibly letterboxed, while Crop
    // fills the width and cuts off the overflow.
    val contentScale = if (isVideoCarousel) ContentScale.Fit else ContentScale.Crop

    //apply gradient if forced by the section config or to picture types with title
    val forceGradient = sectionConfig.forceImageGradient
    val shouldSetGradient = !forceGradient && article.isTypePicture && !article.title.isNullOrEmpty()
    val imageModifier = when {
        forceGradient -> Modifier.withGradient(sectionConfig.gradientColor)
        shouldSetGradient -> Modifier.withGradient(sectionConfig.gradientColor)
        else -> Modifier
    }
    // The positioning modifier comes first in the chain, so the measured size is that of this
    // image. The SVG decoder lets SVG URLs load as well as bitmap formats.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current).data(contentUrl)
            .placeholder(R.drawable.placeholder_teaser)
            .error(R.drawable.placeholder_teaser)
            .fallback(R.drawable.placeholder_teaser)
            .decoderFactory(SvgDecoder.Factory())
            .build(),
        contentDescription = null,
        modifier = positionedModifier.fillMaxWidth().then(imageModifier),
        contentScale = contentScale
    )
}

@Composable
fun SelriTiaTeaserImage(
    modifier: Modifier = Modifier,
    pictures: List<Picture>,
    sectionConfig: SectionConfig
) {
    val contentScale = when (sectionConfig.teaserLayoutFormat) {
        TeaserLayoutFormat.VIDEO_CAROUSEL -> ContentScale.Fit
        else -> ContentScale.Crop
    }

    //apply gradient if forced by the section config
    val imageModifier = if (sectionConfig.forceImageGradient) {
        Modifier.withGradient(sectionConfig.gradientColor)
    } else {
        Modifier
    }

    var pictureCounter by remember { mutableIntStateOf(0) }
    val pictureCount = pictures.filterNotNull().size

    // The key is the picture count, so the loop starts on entering composition and is restarted only
    // when the count changes. It is cancelled on leaving composition.
    LaunchedEffect(pictureCount) {
        launch {
            while (isActive) {
                // Waiting before the first change keeps the first picture on screen for a full
                // five seconds.
                delay(5_000)

                // The counter wraps to 0 after the last index. With 3 pictures it goes 0, 1, 2, 0,
                // and with 0 or 1 picture it stays at 0.
                pictureCounter = if (pictureCounter < pictureCount - 1) {
                    pictureCounter + 1
                } else {
                    0
                }
            }
        }
    }

    // The Box fills all available space, while the caller's modifier goes to the image inside it.
    Box(modifier = Modifier.fillMaxSize()) {
        // The lambda reads itemCounter, not pictureCounter, so during a transition the outgoing
        // and incoming content each keep their own picture. If the list shrinks below the current
        // index, getOrNull yields null and the fallback drawable shows until the next tick resets
        // the counter to 0.
        AnimatedContent(targetState = pictureCounter, label = "selritiaTeaserImage") { itemCounter ->
            val contentUrl = pictures.getOrNull(itemCounter)?.url
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(contentUrl)
                    .placeholder(R.drawable.placeholder_teaser)
                    .error(R.drawable.placeholder_teaser)
                    .fallback(R.drawable.placeholder_teaser)
                    .decoderFactory(SvgDecoder.Factory())
                    .build(),
                contentDescription = null,
                modifier = modifier.fillMaxWidth().then(imageModifier),
                contentScale = contentScale
            )
        }
    }
}
