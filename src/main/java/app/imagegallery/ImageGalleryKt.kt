/*
 * Shows a full-screen, swipeable gallery of images on a black background. A close button and a
 * counter sit on top, and each image's caption, credit and a page indicator sit at the bottom. One
 * pager state drives all of this: the pager sets the current page, and the caption and indicator
 * read it so they follow the visible image. A settled flag, cleared while an image is zoomed,
 * turns off swiping so zoom gestures don't change pages. On first composition the pager animates
 * from its first page to the requested index.
 */
package app.imagegallery

import android.app.Activity
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.decode.GifDecoder
import coil.request.ImageRequest
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.pritefen.article.imagegallery.Image

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ImageGallery(images: List<Image>, selectedIndex: Int = 0) {
    // Starts true, so swiping works until the zoomable image reports a scale other than 1f.
    var settled by remember { mutableStateOf(true) }
    val pagerState = rememberPagerState()
    val context = LocalContext.current
    // Keyed on Unit, so it runs once when the gallery first enters composition and not on later
    // recompositions; with selectedIndex 0 there is nothing to scroll.
    LaunchedEffect(Unit) {
        pagerState.animateScrollToPage(selectedIndex)
    }

    // Padding for the caption area at the bottom. In landscape it keeps 2dp from the bottom and
    // 60dp from the end edge; in any other orientation it keeps 60dp from the bottom with no end
    // inset.
    val (vPad, hPad) = when (LocalConfiguration.current.orientation) {
        Configuration.ORIENTATION_LANDSCAPE -> Pair(2.dp, 60.dp)
        else -> Pair(60.dp, 0.dp)
    }

    // Children of this Box are drawn in order, so the two overlay boxes below sit above the pager.
    Box(Modifier.fillMaxSize()) {
        HorizontalPager(
                count = images.size,
                modifier = Modifier.fillMaxWidth(),
                state = pagerState,
                userScrollEnabled = settled
        ) { index ->
            Column(
                    Modifier
                            .background(Color.Black)
                            .fillMaxHeight(),
                    verticalArrangement = Arrangement.Center
            ) {
                // Built for each page as that page composes. The same drawable resource serves as
                // placeholder, fallback and error image, and the GIF decoder lets animated images
                // play.
                val request = ImageRequest.Builder(context)
                        .data(images[index].url)
                        .placeholder(2131231480)
                        .fallback(2131231480)
                        .error(2131231480)
                        .decoderFactory(GifDecoder.Factory())
                        .build()
                ZoomableImage(
                        request,
                        modifier = Modifier.fillMaxWidth(),
                        scrollState = pagerState,
                        // Paging is only allowed while the image is not zoomed.
                        onZoom = {
                            settled = (it == 1f)
                        }
                )
            }
        }
        Box(
                Modifier
                        .padding(15.dp)
                        .fillMaxWidth()
                        .align(Alignment.TopCenter)
        ) {
            // The Box places this at its top start. The icon has no description of its own, so the
            // click label here carries the accessibility text. The safe cast means a click does
            // nothing when the context is not an Activity.
            Row(
                    Modifier
                            .clip(CircleShape)
                            .background(Color(0x4D000000))
                            .clickable(
                                    onClickLabel = stringResource(2132017376),
                                    role = Role.Button
                            ) { (context as? Activity)?.finish() }
            ) {
                Icon(
                        Icons.Filled.Close,
                        contentDescription = null,
                        modifier = Modifier.padding(5.dp),
                        tint = Color.White
                )
            }
            // The counter, like the dot indicator below, appears only when there is more than one
            // image.
            if (pagerState.pageCount > 1) {
                Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                ) {
                    Row(
                            Modifier
                                    .clip(CircleShape)
                                    .background(Color(0x4D000000))
                    ) {
                        Text(
                                text = stringResource(2132017377, *arrayOf<Any>()),
                                modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                                style = TextStyle(color = Color.White)
                        )
                    }
                }
            }
        }
        Box(
                Modifier
                        .padding(end = hPad, bottom = vPad)
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
        ) {
            Column(
                    Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                        Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 5.dp)
                                .clip(CircleShape)
                                .background(Color(0x4D000000))
                ) {
                    // Follows the pager's current page, so the caption changes when another image
                    // becomes current.
                    val image = images[pagerState.currentPage]
                    // A missing caption or credit becomes empty, and the trim drops the stray
                    // space: caption null with credit "Photo" gives "Photo", and both null give an
                    // empty string.
                    val captions = "${image.caption ?: ""} ${image.credit ?: ""}".trim()
                    Text(
                            captions,
                            modifier = Modifier
                                    .padding(10.dp)
                                    .fillMaxWidth(),
                            style = TextStyle(color = Color.White, textAlign = TextAlign.Center)
                    )
                }
                if (pagerState.pageCount > 1) {
                    Row(
                            Modifier
                                    .clip(CircleShape)
                                    .background(Color(0x4D000000))
                    ) {
                        // Equal width and height give active and inactive dots the same bounds, so
                        // only colour marks the current page; inactive dots use white at about 30%
                        // alpha (0x4D of 0xFF).
                        val activeSize = 8.dp
                        val size = 8.dp

                        HorizontalPagerIndicator(
                                pagerState,
                                modifier = Modifier.padding(10.dp),
                                activeColor = Color.White,
                                inactiveColor = Color(0x4DFFFFFF),
                                indicatorWidth = activeSize,
                                indicatorHeight = size,
                                spacing = 12.dp
                        )
                    }
                }
            }
        }
    }
}
