/*
 * Renders a tappable 260 by 350 dp card for one article: a teaser image with a PremiumLiveLabel
 * and a VideoPulsationIcon layered over it, and a text block anchored to the bottom. The text
 * block holds an optional label pill, the title, the intro text, a divider and an author row. A
 * tap anywhere on the card sends the caller an ArticleTapEvent built from the article's id,
 * tracking events and external URL. Children of the outer Box draw in the order they are written,
 * so each later child paints above the image. Missing strings become empty text and keep their
 * space, except the label and the author title, which are left out entirely.
 */
package app.section.teasers2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.R
import app.extension.colorOverlay
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.zenvafen.core.model.data.ArticleItem
import app.ui.components.IconSize
import app.ui.components.LabelAppearance
import app.ui.components.LabelStyle
import app.ui.components.PainterIcon
import app.navigation.ArticleTapEvent
import coil.decode.SvgDecoder
import ui.util.toFontFamily
import ui.util.toFontWeight
import app.section.teasers.GenericTeaserImage
import app.section.teasers.PremiumLiveLabel
import app.section.teasers.SectionConfig
import app.section.teasers.VideoPulsationIcon
import app.compose.BrandTextStyle as BodyFont
import app.compose.TitleTextStyle as TitleFont

@Composable
fun CollectionTeaser(
    article: ArticleItem,
    modifier: Modifier = Modifier,
    onItemTap: (ArticleTapEvent) -> Unit,
    sectionConfig: SectionConfig,
) {
    // Each click builds a new ArticleTapEvent from the article's current id, tracking events and
    // external URL. The fixed size and the test tag are chained after the caller's modifier and
    // the clickable.
    Box(
        modifier = modifier
            .clickable {
                onItemTap(
                    ArticleTapEvent(
                        article.id,
                        article.trackingEvents,
                        article.externalUrl
                    )
                )
            }
            .then(
                Modifier
                    .size(width = 260.dp, height = 350.dp)
                    .testTag("collectionsTeaser")
            )
    ) {
        // The image is darkened by its overlay (twice), so the white texts below stay readable.
        GenericTeaserImage(
            modifier = Modifier
                .align(Alignment.Center)
                .colorOverlay(colorResource(2131099945))
                .colorOverlay(colorResource(2131099945)),
            article = article,
            sectionConfig = sectionConfig
        )
        // Drawn after the image so it sits above it, pinned to the top-end corner.
        PremiumLiveLabel(
            article = article,
            modifier = Modifier.align(Alignment.TopEnd),
            sectionConfig = sectionConfig
        )
        // Centered over the image, matching the image's own alignment; the same sectionConfig is
        // passed to all three children that receive it.
        VideoPulsationIcon(
            article = article,
            modifier = Modifier.align(Alignment.Center),
            sectionConfig = sectionConfig
        )
        // Anchored to the bottom-start corner with 16 dp on start, end and bottom, so the block
        // grows upward over the image as the label, title and intro take more lines.
        Column(
            Modifier
                .align(Alignment.BottomStart)
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp
                )
        ) {
            // The pill appears only when the label is non-null and non-empty and the article is
            // not an advertorial. isNullOrEmpty also smart-casts label to String, so uppercase()
            // below needs no null check.
            article.label.let { label ->
                if (!label.isNullOrEmpty()) {
                    if (!article.isAdvertorial) {
                        // Text color, background color, font family and weight come from the
                        // region appearance, while the text size comes from the large label style.
                        val appearance = LabelAppearance.RegionAppearance
                        val backgroundColor = colorResource(appearance.regionBackgroundColor)
                        // Wrapping the Row in a Box lets the pill be centered horizontally in the
                        // Column instead of sitting at its start edge.
                        Box(Modifier.align(Alignment.CenterHorizontally)) {
                            // background comes before padding, so the colored fill also covers the
                            // 6 dp horizontal padding; the pill is 25 dp tall.
                            Row(
                                modifier = Modifier
                                    .background(backgroundColor)
                                    .padding(horizontal = 6.dp)
                                    .height(25.dp),
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                PainterIcon(
                                    painter = painterResource(R.drawable.ic_star_24),
                                    iconSize = IconSize.XSmall,
                                    tint = Color.White
                                )
                                // Line height equals the text size (factor 1), so a single line
                                // fits the 25 dp pill without extra leading. A long label is cut
                                // to one line with an ellipsis.
                                Text(
                                    text = label.uppercase(),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = TextStyle(
                                        color = colorResource(appearance.textColor),
                                        fontFamily = appearance.fontFamily.toFontFamily(),
                                        fontWeight = appearance.fontWeight.toFontWeight(),
                                        fontSize = LabelStyle.LargeLabelStyle.textSize,
                                        lineHeight = LabelStyle.LargeLabelStyle.textSize * 1f
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // This 8 dp gap stays even when no label is drawn.
            Spacer(Modifier.height(8.dp))
            // A null title renders as an empty Text; a long title stops at two lines with an
            // ellipsis.
            Text(
                text = article.title ?: "",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                lineHeight = 25.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 22.sp,
                    fontFamily = FontFamily(TitleFont),
                    textAlign = TextAlign.Center
                )
            )
            Spacer(Modifier.height(8.dp))
            // The intro is cut after three lines with Clip, so unlike the title, no ellipsis marks
            // the cut.
            Text(
                text = article.introText ?: "",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily(BodyFont),
                textAlign = TextAlign.Center,
                lineHeight = 18.sp,
                overflow = TextOverflow.Clip,
                maxLines = 3
            )
            Spacer(Modifier.height(16.dp))
            // The divider sits 16 dp below the intro and 16 dp above the author row.
            HorizontalDivider(color = colorResource(2131099944))
            Spacer(Modifier.height(16.dp))
            Row(horizontalArrangement = Arrangement.Start) {
                // The branch tests author?.image, so a missing author and an author without an
                // image both take the null branch. In the image branch, one drawable serves as
                // placeholder, fallback and error image, so loading, null data and failed loads
                // all look the same. The SVG decoder lets SVG sources load too, and Crop with the
                // circle clip fills the 36 dp avatar.
                when (article.author?.image) {
                    // Without an author image, the first letter of the author's name is shown instead
                    null -> {
                        // take(1) does not change case, so a name that starts with a lowercase
                        // letter shows that letter unchanged. A null or empty name leaves the
                        // circle blank.
                        Box(
                            modifier = Modifier
                                .size(36.dp)
                                .clip(CircleShape)
                                .background(colorResource(2131099938))
                        ) {
                            // fillMaxSize with Center arrangement centers the letter vertically,
                            // and the full-width Text with centered alignment centers it
                            // horizontally inside the 36 dp circle.
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Center
                            ) {
                                Text(
                                    text = article.author?.name?.take(1) ?: "",
                                    modifier = Modifier.fillMaxWidth(),
                                    style = TextStyle(
                                        color = Color.White,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight(700),
                                        fontFamily = FontFamily(BodyFont),
                                        textAlign = TextAlign.Center,
                                        lineHeight = 20.sp
                                    )
                                )
                            }
                        }
                    }
                    else -> AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(article.author?.image)
                            .placeholder(2131231480)
                            .fallback(2131231480)
                            .error(2131231480)
                            .decoderFactory(SvgDecoder.Factory())
                            .build(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(36.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                }
                // A 16 dp start padding separates the text from the 36 dp avatar, and the column
                // is centered vertically against it in the Row.
                Column(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .align(Alignment.CenterVertically)
                ) {
                    // The name line is always drawn, as empty text when the author or the name is
                    // null, so it still takes up one line of height.
                    Text(
                        text = article.author?.name ?: "",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(BodyFont),
                        textAlign = TextAlign.Start,
                        lineHeight = 18.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The title line is added only when the author's title is non-null; an empty
                    // string still adds an empty line.
                    article.author?.title?.let { title ->
                        Text(
                            text = title,
                            color = Color.White,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(BodyFont),
                            textAlign = TextAlign.Start,
                            lineHeight = 18.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}
