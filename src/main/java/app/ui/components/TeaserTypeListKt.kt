/*
 * Draws one list-style teaser as a row: a fixed-size image on the left with overlays, and a text
 * column on the right with the title, an optional subtitle and one info block held at the bottom.
 * The output depends only on the parameters and resources, and no state is kept between
 * compositions. The resource flag show_live_indicator controls both the top-end live indicator and
 * the badge style of the video indicator, so the two always agree. The info block is chosen by an
 * ordered `when`, and its price branch hands off to showPriceText, which builds a styled string.
 * An optional view count sits in the bottom-end corner over the text column.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import com.pritefen.R
import ui.theme.TeaserTypography
import app.teaser.TeaserImage
import app.teaser.LabelWithComments
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import ui.util.AppFonts
import ui.util.TextUtils2

/**
 * Renders the list-teaser variant: an image with its indicators next to the title, an optional
 * subtitle and an info block. The info block resolves by priority: author of a [TeaserType.UAM]
 * teaser → [firstInfo]/[secondInfo] → [thirdInfo] → [listPrice] (old price with a line-through).
 *
 * @param teaserType Controls the title and subtitle fonts and whether an author block replaces the info fields
 * @param isStream Shows a stream indicator when no live indicator is shown
 * @param isVideo Shows a video indicator in the center of the image
 * @param selriTiaIndicator Slot passed on to the image overlay
 */
@Composable
fun showTeaserTypeList(
    modifier: Modifier = Modifier,
    teaserType: TeaserType = TeaserType.Primary,
    image: TeaserImage,
    title: String,
    subtitle: String? = null,
    commentCount: Int? = null,
    isHighlighted: Boolean = false,
    label: String? = null,
    firstInfo: String? = null,
    secondInfo: String? = null,
    thirdInfo: String? = null,
    listPrice: ListPrice? = null,
    viewCount: Int? = null,
    isDarkTheme: Boolean = false,
    showComments: Boolean = false,
    isLive: Boolean = false,
    isStream: Boolean = false,
    isVideo: Boolean = false,
    selriTiaIndicator: @Composable () -> Unit
) {
    // True when the info block will show something other than thirdInfo: a UAM author, a non-empty
    // firstInfo or secondInfo, or a listPrice. thirdInfo is not counted, so a teaser whose only
    // info is thirdInfo still gets a four-line title. For example, a Primary teaser with firstInfo
    // "", secondInfo null, listPrice null and thirdInfo "x" gives false, so maxLines is 4.
    val hasDetailInfo = !firstInfo.isNullOrEmpty() || !secondInfo.isNullOrEmpty() || 
                        listPrice != null || teaserType is TeaserType.UAM

    // IntrinsicSize.Min gives the row a bounded height taken from its children, so the content
    // Box's fillMaxSize and the weighted Spacer in the column have a finite height to fill and can
    // push the info block to the bottom.
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(TeaserTypography.rowSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Image container with indicators
        Box(
            modifier = Modifier
                .width(TeaserTypography.imageWidth)
                .height(TeaserTypography.imageHeight)
        ) {
            // The same fallBackImage is used as the placeholder while loading, when the load fails
            // and when the url is null. The SVG decoder factory lets SVG URLs decode as well as
            // bitmaps. Crop fills the width without distortion. A null contentDescription keeps
            // the image out of accessibility descriptions.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(image.url)
                    .placeholder(image.fallBackImage)
                    .error(image.fallBackImage)
                    .fallback(image.fallBackImage)
                    .decoderFactory(SvgDecoder.Factory())
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )

            // The live indicator can be switched off by a resource flag
            if (isLive && booleanResource(R.bool.show_live_indicator)) {
                // Shown only when the teaser is live and the boolean resource is true, so a build
                // can turn off the badge without changing the isLive data.
                LiveIndicator(
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(
                            horizontal = TeaserTypography.liveIndicatorHorizontalPadding,
                            vertical = TeaserTypography.liveIndicatorVerticalPadding
                        ),
                    IndicatorSize.Small
                )
            } else if (isStream) {
                // Reached only when the live indicator is not shown, either because isLive is
                // false or because the flag is off. Both indicators use the TopEnd slot, so at
                // most one of them appears.
                StreamIndicator(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(
                            horizontal = TeaserTypography.streamIndicatorHorizontalPadding,
                            vertical = TeaserTypography.streamIndicatorVerticalPadding
                        ),
                    size = StreamIndicatorSize.Small
                )
            }

            // Always composed, even when label is null. showIndicator gets the raw isLive value
            // and is not gated by the resource flag. Only a teaserType equal to Secondary gets the
            // default appearance. The selriTiaIndicator slot is passed through unchanged.
            LabelWithComments(
                Modifier.align(Alignment.BottomStart),
                text = label,
                showIndicator = isLive,
                useDefaultAppearance = teaserType == TeaserType.Secondary,
                hasRegion = isHighlighted,
                showCounter = showComments,
                counter = commentCount,
                selriTiaIndicator = selriTiaIndicator
            )

            if (isVideo) {
                // Uses the same condition as the top-end live indicator, so the centered video
                // icon takes the live badge style only when the live indicator is actually
                // visible.
                val style = if (isLive && booleanResource(R.bool.show_live_indicator)) {
                    ArticleBadge.LiveBadge
                } else {
                    ArticleBadge.DefaultBadge
                }
                // Centered over the image with the Wide spec, drawn after the other overlays so it
                // sits on top of them.
                VideoIndicator(Modifier.align(Alignment.Center), style, IndicatorSpec.Wide)
            }
        }
        
        // Content column
        Box(modifier = Modifier.fillMaxSize()) {
            // The Column is wrapped in a Box so that the view count can be aligned to BottomEnd
            // over it without taking part in the column's vertical flow.
            Column {
                // The title gets three lines when an info block other than thirdInfo will show and
                // four otherwise, and excess text ends in an ellipsis. The colour follows
                // isDarkTheme. The font family and weight come from teaserType, while the size and
                // line height come from TeaserTypography.
                Text(
                    text = TextUtils2.applyTextCase(title, TeaserTypography.titleTextCase),
                    maxLines = if (hasDetailInfo) 3 else 4,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle(
                        color = colorResource(if (isDarkTheme) R.color.teaser_title_dark else R.color.teaser_title),
                        fontFamily = AppFonts.fontFamily(teaserType.titleFontFamily),
                        fontSize = TeaserTypography.titleFontSize,
                        fontWeight = AppFonts.fontWeight(teaserType.titleFontWeight),
                        lineHeight = TextUtils2.lineHeight(
                            TeaserTypography.titleLineHeight,
                            TeaserTypography.titleFontSize
                        )
                    )
                )

                // Only null skips the subtitle. An empty string still adds the spacer and an empty
                // two-line Text. The subtitle colour does not change with isDarkTheme.
                subtitle?.let { subtitleText ->
                    Spacer(Modifier.height(TeaserTypography.subtitleSpacing))
                    Text(
                        text = TextUtils2.applyTextCase(subtitleText, TeaserTypography.subtitleTextCase),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = TextStyle(
                            color = colorResource(R.color.teaser_subtitle),
                            fontFamily = AppFonts.fontFamily(teaserType.introFontFamily),
                            fontSize = TeaserTypography.subtitleFontSize,
                            fontWeight = AppFonts.fontWeight(teaserType.introFontWeight),
                            lineHeight = TextUtils2.lineHeight(
                                TeaserTypography.subtitleLineHeight,
                                TeaserTypography.subtitleFontSize
                            )
                        )
                    )
                }

                // Pushes the info section to the bottom
                Spacer(Modifier.weight(1f))

                // Info section
                when {
                    // The branches are checked in order and only the first match renders. The `is`
                    // check smart-casts teaserType so its author name and avatar can be read, and
                    // a UAM teaser shows its author even when info or price fields are set.
                    teaserType is TeaserType.UAM -> {
                        // Show author
                        ArticleAuthor(
                            title = teaserType.publishAuthor,
                            avatar = teaserType.imageScr
                        )
                    }
                    // Entered when at least one of the two fields is non-empty. Each field is then
                    // checked again inside the Row, so a null or empty field adds no Text and no
                    // spacing.
                    !firstInfo.isNullOrEmpty() || !secondInfo.isNullOrEmpty() -> {
                        // Show first and/or second info
                        Row(horizontalArrangement = Arrangement.spacedBy(TeaserTypography.infoSpacing)) {
                            // takeIf drops an empty string so it does not become a zero-width
                            // child that would still take the spacedBy gap.
                            firstInfo?.takeIf { it.isNotEmpty() }?.let { info ->
                                Text(
                                    text = TextUtils2.applyTextCase(info, TeaserTypography.firstInfoTextCase),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = TextStyle(
                                        color = colorResource(
                                            if (isDarkTheme) R.color.teaser_info_dark else R.color.teaser_info
                                        ),
                                        fontFamily = AppFonts.fontFamily(TeaserTypography.firstInfoFont),
                                        fontSize = TeaserTypography.firstInfoFontSize,
                                        fontWeight = AppFonts.fontWeight(TeaserTypography.firstInfoFontWeight),
                                        lineHeight = TextUtils2.lineHeight(
                                            TeaserTypography.firstInfoLineHeight,
                                            TeaserTypography.firstInfoFontSize
                                        )
                                    )
                                )
                            }
                            // The same check as firstInfo, but the line height is computed from
                            // secondInfoLineHeightBase instead of the font size.
                            secondInfo?.takeIf { it.isNotEmpty() }?.let { info ->
                                Text(
                                    text = TextUtils2.applyTextCase(info, TeaserTypography.secondInfoTextCase),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = TextStyle(
                                        color = colorResource(
                                            if (isDarkTheme) R.color.teaser_info_dark else R.color.teaser_info
                                        ),
                                        fontFamily = AppFonts.fontFamily(TeaserTypography.secondInfoFont),
                                        fontSize = TeaserTypography.secondInfoFontSize,
                                        fontWeight = AppFonts.fontWeight(TeaserTypography.secondInfoFontWeight),
                                        lineHeight = TextUtils2.lineHeight(
                                            TeaserTypography.secondInfoLineHeight,
                                            TeaserTypography.secondInfoLineHeightBase
                                        )
                                    )
                                )
                            }
                        }
                    }
                    // Reached only for a non-UAM teaser whose first and second info are both null
                    // or empty. isNullOrEmpty smart-casts thirdInfo to a non-null String here, and
                    // this block has its own colour pair.
                    !thirdInfo.isNullOrEmpty() -> {
                        // Show third info if neither first nor second info is available
                        Text(
                            text = TextUtils2.applyTextCase(thirdInfo, TeaserTypography.thirdInfoTextCase),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = colorResource(
                                    if (isDarkTheme) R.color.teaser_third_info_dark else R.color.teaser_third_info
                                ),
                                fontFamily = AppFonts.fontFamily(TeaserTypography.thirdInfoFont),
                                fontSize = TeaserTypography.thirdInfoFontSize,
                                fontWeight = AppFonts.fontWeight(TeaserTypography.thirdInfoFontWeight),
                                lineHeight = TextUtils2.lineHeight(
                                    TeaserTypography.thirdInfoLineHeight,
                                    TeaserTypography.thirdInfoFontSize
                                )
                            )
                        )
                    }
                    // The lowest-priority branch, used only when none of the branches above
                    // matched. isDarkTheme is passed as forceUppercase, which showPriceText uses
                    // to pick the price colour.
                    listPrice != null -> {
                        // Show price (old price has a line-through)
                        showPriceText(price = listPrice.price, oldPrice = listPrice.oldPrice, forceUppercase = isDarkTheme)
                    }
                }
            }
            
            // View count
            viewCount?.let { count ->
                Text(
                    text = count.toString(),
                    modifier = Modifier.align(Alignment.BottomEnd),
                    style = TextStyle(
                        color = colorResource(
                            if (isDarkTheme) R.color.teaser_view_count_dark else R.color.teaser_view_count
                        ),
                        fontFamily = AppFonts.fontFamily(TeaserTypography.viewCountFont),
                        fontSize = TeaserTypography.viewCountFontSize,
                        fontWeight = AppFonts.fontWeight(TeaserTypography.viewCountFontWeight),
                        lineHeight = TextUtils2.lineHeight(
                            TeaserTypography.viewCountLineHeight,
                            TeaserTypography.viewCountLineHeightBase
                        )
                    )
                )
            }
        }
    }
}

/**
 * Renders a single ellipsized line of price text. When an old price is present, it is struck
 * through inside a sentence; otherwise the price is shown on its own with the configured text
 * case.
 */
@Composable
private fun showPriceText(price: String, oldPrice: String?, forceUppercase: Boolean) {
    // The AnnotatedString lets only part of the text get the line-through style while the rest
    // stays plain.
    val text = buildAnnotatedString {
        // Both null and empty old prices fall through to the plain-price branch.
        if (!oldPrice.isNullOrEmpty()) {
            // For example, oldPrice "10" and price "8" give "Van 10 voor 8", with only "10" struck
            // through.
            append("Van ")
            withStyle(SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                append(oldPrice)
            }
            // In this branch the price is added as it stands, without priceTextCase.
            append(" voor $price")
        } else {
            // Only the price on its own gets the configured text case.
            append(TextUtils2.applyTextCase(price, TeaserTypography.priceTextCase))
        }
    }
    // The flag picks the dark or light price colour. The font, size and line height come from the
    // price entries in TeaserTypography.
    Text(
        text = text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = colorResource(if (forceUppercase) R.color.teaser_price_dark else R.color.teaser_price),
            fontFamily = AppFonts.fontFamily(TeaserTypography.priceFont),
            fontSize = TeaserTypography.priceFontSize,
            fontWeight = AppFonts.fontWeight(TeaserTypography.priceFontWeight),
            lineHeight = TextUtils2.lineHeight(
                TeaserTypography.priceLineHeight,
                TeaserTypography.priceLineHeightBase
            )
        )
    )
}
