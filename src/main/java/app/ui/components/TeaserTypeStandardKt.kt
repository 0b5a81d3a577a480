/*
 * Draws a teaser card: an image area sized by an aspect ratio, with video, live or premium
 * indicators and a label row layered on top, then a padded text block with title and author and an
 * optional divider. The single composable takes everything from its parameters, Dimens and colour
 * resources. The darkMode flag swaps each colour resource for its dark variant. The title's font
 * size and line height come from the TeaserTextSize passed in.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import ui.theme.Dimens
import com.pritefen.R
import app.teaser.TeaserImage
import app.teaser.LabelWithComments
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import ui.util.AppFonts
import ui.util.TextUtils2

/**
 * The maxLines default depends on textSize: XSmall gives 5 lines and Small gives 3, because the
 * data objects compare by identity.
 */
@Composable
fun TeaserTypeStandard(
    modifier: Modifier = Modifier,
    textSize: TeaserTextSize = TeaserTextSize.Small,
    image: TeaserImage,
    title: String?,
    titleBold: Boolean,
    commentsCount: Int?,
    showComments: Boolean,
    isLive: Boolean,

    author: String?,
    isPremium: Boolean,

    showVideo: Boolean,
    label: String?,
    labelHighlight: Boolean,

    maxLines: Int = if (textSize == TeaserTextSize.XSmall) 5 else 3,
    darkMode: Boolean = false,

    showIcon: Boolean,
    aspectRatio: Float? = null,
    selriTiaIndicator: @Composable () -> Unit
) {
    val imageContext =  LocalContext.current
    // The placeholder, error and fallback all use the same fallBackImage, so that one picture
    // shows while loading, when loading fails and when the url is null. The SVG decoder factory
    // lets SVG urls be decoded as well as bitmap formats.
    val imageRequest = ImageRequest.Builder(imageContext)
        .data(image.url)
        .placeholder(image.fallBackImage)
        .error(image.fallBackImage)
        .fallback(image.fallBackImage)
        .decoderFactory(SvgDecoder.Factory())
        .build()

    // The outer column stacks three parts in order: the image box, the text block and the divider.
    Column(modifier = modifier) {
        // The ratio is width over height, so the default 1.7777778 yields about 202.5 of height
        // for 360 of width. A caller's aspectRatio replaces the default only when it is non-null.
        Box(
            modifier = Modifier
                .aspectRatio(aspectRatio ?: 1.7777778f, matchHeightConstraintsFirst = true)
                .fillMaxWidth()
        ) {
            // Crop scales the image to cover the whole box and trims whatever overflows, so the
            // box keeps its ratio whatever the image's shape.
            AsyncImage(
                model =  imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Crop
            )

            // The video indicator sits centred over the image, and its badge switches to the live
            // variant when isLive is set.
            if (showVideo) {
                VideoIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    badge = if (isLive) ArticleBadge.LiveBadge else ArticleBadge.DefaultBadge,
                    size = IndicatorSpec.Wide
                )
            }

            // Live and premium share the top-end corner and never show together. If isLive is true
            // but the resource flag is false, the premium indicator can still appear.
            if (isLive && booleanResource(R.bool.show_live_indicator)) {
                LiveIndicator(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(
                            horizontal = Dimens.liveIndicatorHorizontalPadding,
                            vertical = Dimens.liveIndicatorVerticalPadding
                        ),
                    size = IndicatorSize.Medium
                )
            } else if (isPremium) {
                PremiumIndicator(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(
                            horizontal = Dimens.premiumIndicatorHorizontalPadding,
                            vertical = Dimens.premiumIndicatorVerticalPadding
                        ),
                    indicatorSize = IndicatorSize.Medium
                )
            }

            // The label row is pinned bottom-start. titleBold is passed on as useDefaultAppearance
            // and labelHighlight as hasRegion, while comment counting follows showComments and
            // commentsCount.
            LabelWithComments(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        horizontal = Dimens.labelHorizontalPadding,
                        vertical = Dimens.labelVerticalPadding
                    ),
                text = label,
                showIndicator = isLive,
                useDefaultAppearance = titleBold,
                hasRegion = labelHighlight,
                showCounter = showComments,
                counter = commentsCount,
                selriTiaIndicator = selriTiaIndicator
            )
        }

        // background comes before padding in the modifier chain, so the colour fills the whole
        // full-width area, padding included.
        Column(
            modifier = Modifier
                .background(colorResource(if (darkMode) R.color.teaser_background_dark else R.color.teaser_background))
                .fillMaxWidth()
                .padding(
                    horizontal = Dimens.contentHorizontalPadding,
                    vertical = Dimens.contentVerticalPadding
                )
        ) {
            // A null title skips the Text completely, so none of the minLines space is reserved
            // and the author moves up.
            if (title != null) {
                // titleBold picks both the font family and the weight, so the two always change
                // together.
                val titleFontFamily = if (titleBold) Dimens.titleBoldFontFamily else Dimens.titleFontFamily
                val titleFontWeight = if (titleBold) Dimens.titleBoldFontWeight else Dimens.titleFontWeight
                val titleColor = if (darkMode) R.color.teaser_title_dark else R.color.teaser_title
                // The title's text case comes from Dimens.titleTextCase. Its line height is
                // computed by TextUtils2 from the size preset's lineHeight and fontSize.
                Text(
                    text = TextUtils2.applyTextCase(title, Dimens.titleTextCase),
                    modifier = Modifier.padding(bottom = Dimens.titleBottomPadding),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines,
                    // the title always takes up exactly maxLines lines
                    minLines = maxLines,
                    style = TextStyle(
                        color = colorResource(titleColor),
                        fontSize = textSize.fontSize,
                        fontFamily = AppFonts.fontFamily(titleFontFamily),
                        fontWeight = AppFonts.fontWeight(titleFontWeight),
                        textAlign = TextAlign.Start,
                        lineHeight = TextUtils2.lineHeight(textSize.lineHeight, textSize.fontSize)
                    )
                )
            }
            val authorColor = if (darkMode) R.color.teaser_author_dark else R.color.teaser_author
            // The author line is capped at one ellipsized line. It uses fixed Dimens sizes, so
            // textSize does not affect it.
            if (author != null) {
                Text(
                    text = TextUtils2.applyTextCase(author, Dimens.authorTextCase),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(authorColor),
                        fontSize = Dimens.authorFontSize,
                        fontFamily = AppFonts.fontFamily(Dimens.authorFontFamily),
                        fontWeight = AppFonts.fontWeight(Dimens.authorFontWeight),
                        textAlign = TextAlign.Start,
                        lineHeight = TextUtils2.lineHeight(Dimens.authorLineHeight, Dimens.authorFontSize)
                    )
                )
            }
        }

        // The divider is drawn below the text block only when showIcon is true, and its colour
        // follows darkMode.
        if (showIcon) {
            Divider(
                color = colorResource(if (darkMode) R.color.teaser_divider_dark else R.color.teaser_divider),
                thickness = Dimens.dividerThickness
            )
        }
    }
}
