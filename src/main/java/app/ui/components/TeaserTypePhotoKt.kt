/*
 * Renders a photo teaser: a full-width cropped image loaded through Coil, with a text block
 * anchored to its bottom edge and optional indicators layered on top. The image's measured size
 * feeds the `isLandscape` state, which in turn picks the URL that is requested, so one measurement
 * can trigger a second load. The text block stacks a gradient strip from
 * `GradientShadowAndroidView` above the label row, the title and one intro line. After that, a
 * corner counter or premium indicator and a centred badge are drawn over everything in that order.
 */
package app.ui.components

import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.ResourcesCompat
import com.pritefen.R
import ui.theme.TypographyTokens
import app.teaser.TeaserImage
import app.teaser.LabelWithComments
import ui.util.AppFonts
import ui.util.TextUtils2
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest

/**
 * Draws a full-width strip `padding` tall, filled by a `FrameLayout` whose background is the
 * `gradient_shadow` drawable; the background is set inside `factory`, so it is applied when the
 * view is created.
 */
@Composable
fun GradientShadowAndroidView(modifier: Modifier = Modifier, padding: Dp) {
  Box(modifier = modifier
    .height(padding)
    .fillMaxWidth()) {
    val layout = FrameLayout(LocalContext.current)
    AndroidView(modifier = Modifier.fillMaxSize(), factory = {
      layout.background = ResourcesCompat.getDrawable(it.resources, R.drawable.gradient_shadow, null)
      layout
    })
  }
}

/**
 * `comments` and `commentsSecond` are alternative intro texts, `liveTitle` is the label-row text,
 * and `imageHeight` adds extra bottom padding under the text block (none at the default `0.dp`).
 */
@Composable
fun TeaserTypePhoto(
    modifier: Modifier = Modifier,
    textStyle: TextStyleSpec = TextStyleSpec.Small,
    image: TeaserImage,
    label: String?,
    isVideo: Boolean,
    commentCount: Int?,
    isLive: Boolean,
    showComments: Boolean,
    comments: String?,
    commentsSecond: String?,
    isPremium: Boolean,
    showBadge: Boolean,
    liveTitle: String?,
    showLabel: Boolean,
    imageHeight: Dp = 0.dp,
    selriTiaIndicator: @Composable () -> Unit,
) {
  // Starts as `false`, so the first request always asks for the portrait URL; a measured 400x300
  // image flips it to `true` and rebuilds the request with `isPortrait = false`.
  var isLandscape by remember { mutableStateOf(false) }
  // The measured image orientation selects which image URL is requested.
  val sizeModifier = Modifier.onSizeChanged { isLandscape = (it.width > it.height) }
  Box(
    modifier
        .fillMaxWidth()) {
    // The same `fallBackImage` covers loading, failure and null data, and the SVG decoder lets
    // vector sources be decoded.
    val request = ImageRequest.Builder(LocalContext.current)
        .data(image.getDisplayUrl(isPortrait = !isLandscape))
        .placeholder(image.fallBackImage)
        .error(image.fallBackImage)
        .fallback(image.fallBackImage)
        .decoderFactory(SvgDecoder.Factory())
        .build()
    // The size listener sits on the image itself, so orientation reflects the loaded image's
    // bounds rather than the whole teaser.
    AsyncImage(
        model = request,
        contentDescription = null,
        modifier = sizeModifier.fillMaxWidth(),
        contentScale = ContentScale.Crop
    )
    // Unbounded bottom-aligned wrapping lets this column take its own content height, even beyond
    // the Box, while keeping its bottom edge on the image's bottom edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentHeight(Alignment.Bottom, unbounded = true),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
      // Placed first so the gradient lies directly above the text background and blends into it.
      GradientShadowAndroidView(padding = TypographyTokens.gradientHeight)
      // The second padding stacks on the first, so with 8.dp vertical padding and `imageHeight` of
      // 16.dp the bottom inset is 24.dp.
      Column(
          modifier = Modifier
              .background(colorResource(R.color.teaser_photo_text_background))
              .fillMaxWidth()
              .padding(
                  horizontal = TypographyTokens.contentPaddingHorizontal,
                  vertical = TypographyTokens.contentPaddingVertical
              )
              .padding(bottom = imageHeight),
          verticalArrangement = Arrangement.spacedBy(TypographyTokens.contentGap)
      ) {
        // `liveTitle` is passed only when `showLabel` is set; the live indicator and comment
        // counter are driven separately by `isLive` and `showComments`.
        LabelWithComments(
            text = if (showLabel) liveTitle else null,
            showIndicator = isLive,
            useDefaultAppearance = true,
            hasRegion = false,
            showCounter = showComments,
            counter = commentCount,
            selriTiaIndicator = selriTiaIndicator
        )
        // The title is cased by the theme's transform and cut to four lines with an ellipsis.
        if (label != null) {
          Text(
            text = TextUtils2.applyTextCase(label, TypographyTokens.titleTextTransform),
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
            style = TextStyle(
                color = colorResource(R.color.teaser_photo_title),
                fontFamily = AppFonts.fontFamily(textStyle.fontFamily),
                fontSize = textStyle.fontSize,
                fontWeight = AppFonts.fontWeight(textStyle.fontWeight),
                lineHeight = TextUtils2.lineHeight(textStyle.lineHeightMultiplier, textStyle.fontSize),
                shadow = TypographyTokens.shadow
            )
          )
        }
        // `comments` takes precedence; `commentsSecond` appears only when `comments` is null or
        // empty, and neither appears when both are.
        if (!comments.isNullOrEmpty()) {
          Text(
            text = TextUtils2.applyTextCase(comments, TypographyTokens.introTextTransform),
            style = TextStyle(
                color = colorResource(R.color.teaser_photo_intro),
                fontFamily = AppFonts.fontFamily(TypographyTokens.introFontFamily),
                fontSize = TypographyTokens.introFontSize,
                fontWeight = AppFonts.fontWeight(TypographyTokens.introFontWeight),
                lineHeight = TextUtils2.lineHeight(
                    TypographyTokens.introLineHeightMultiplier,
                    TypographyTokens.introFontSize
                )
            )
          )
        } else if (!commentsSecond.isNullOrEmpty()) {
          Text(
            text = TextUtils2.applyTextCase(commentsSecond, TypographyTokens.secondaryIntroTextTransform),
            style = TextStyle(
                color = colorResource(R.color.teaser_photo_secondary_intro),
                fontFamily = AppFonts.fontFamily(TypographyTokens.secondaryIntroFontFamily),
                fontSize = TypographyTokens.secondaryIntroFontSize,
                fontWeight = AppFonts.fontWeight(TypographyTokens.secondaryIntroFontWeight),
                lineHeight = TextUtils2.lineHeight(
                    TypographyTokens.secondaryIntroLineHeightMultiplier,
                    TypographyTokens.secondaryIntroFontSize
                )
            )
          )
        }
      }
    }
    // The premium indicator is reached only when the counter is not shown, so both never appear at
    // once; a null `commentCount` shows as 0.
    if (showComments && booleanResource(R.bool.corner_label_enabled)) {
      Counter(
          Modifier
              .align(Alignment.TopEnd)
              .padding(
                  horizontal = TypographyTokens.iconPaddingHorizontal,
                  vertical = TypographyTokens.iconPaddingVertical
              ),
          count = commentCount ?: 0,
          counterSize = CounterSize.DefaultCounterSize
      )
    } else if (isPremium) {
      PremiumIndicator(
          modifier = Modifier
              .align(Alignment.TopEnd)
              .padding(
                  horizontal = TypographyTokens.premiumPaddingHorizontal,
                  vertical = TypographyTokens.premiumPaddingVertical
              ),
          indicatorSize = IndicatorSize.Medium
      )
    }
    if (showBadge) {
      // Video teasers get the play badge, all others the default badge, both centred on the
      // teaser.
      val badge = if (isVideo) ArticleBadge.PlayBadge else ArticleBadge.DefaultBadge
      VideoIndicator(Modifier.align(Alignment.Center), badge, IndicatorSpec.Wide)
    }
  }
}
