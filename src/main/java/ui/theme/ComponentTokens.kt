/*
 * Design tokens that the Compose components read: sizes and spacings are Compose dp and sp values,
 * while font families, weights and text cases are plain strings, and line heights are bare
 * factors. Several teaser tokens are taken from Dimens and TypographyTokens, so a change made
 * there also changes the teasers that read them.
 */
package ui.theme

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pritefen.R

/** The divider's line. */
object DividerTokens {
    val thickness = 1.dp
}

/** The comment counter's box and text. */
object CounterTokens {
    val horizontalPadding = 6.dp
    val verticalPadding = 2.dp
    val spacing = 4.dp
    val textSize = 12.sp
    const val fontFamily = "Roboto"
    const val fontWeight = "Bold"
    /**
     * A bare factor, not an sp value; applied to textSize it gives 12 × 1.2 = 14.4sp.
     */
    const val lineHeightMultiplier = 1.2f
}

/** The live and premium indicators' sizes. */
object IndicatorSizeTokens {
    /**
     * Each pair keeps a 2:1 width to height ratio: 32×16, 40×20 and 24×12.
     */
    val MEDIUM_HEIGHT = 16.dp
    val MEDIUM_WIDTH = 32.dp
    val LARGE_HEIGHT = 20.dp
    val LARGE_WIDTH = 40.dp
    val SMALL_HEIGHT = 12.dp
    val SMALL_WIDTH = 24.dp
}

/** The video indicator's sizes, in dp. */
object IndicatorDefaults {
    /**
     * Plain Float constants, since const val only takes primitives and strings, not Dp; callers
     * must turn them into dp themselves.
     */
    const val compactIndicatorSize = 24f
    const val compactAnimationSize = 32f
    /**
     * The icon's start spacing grows with the variant, from 2 to 3, as the indicator grows from 24
     * to 32.
     */
    const val compactIconSpacingStart = 2f
    const val wideIndicatorSize = 32f
    const val wideAnimationSize = 44f
    const val wideIconSpacingStart = 3f
}

/** The round logo's size and border. */
object LogoSizeTokens {
    val standardSize = 40.dp
    val borderWidth = 1.dp
}

/** The fonts of the teaser types' titles and intros. */
object TeaserTypography {
    /**
     * Each teaser type has its own title family and weight, while every intro uses Roboto at
     * Normal weight.
     */
    const val uamTitleFontFamily = "Roboto Slab"
    const val uamTitleFontWeight = "Bold"
    const val uamIntroFontFamily = "Roboto"
    const val uamIntroFontWeight = "Normal"
    const val primaryTitleFontFamily = "Flama Semicondensed"
    const val primaryTitleFontWeight = "Bold"
    const val primaryIntroFontFamily = "Roboto"
    const val primaryIntroFontWeight = "Normal"
    const val advertorialTitleFontFamily = "Stag Sans"
    const val advertorialTitleFontWeight = "Medium"
    const val advertorialIntroFontFamily = "Roboto"
    const val advertorialIntroFontWeight = "Normal"
    const val secondaryTitleFontFamily = "Roboto"
    const val secondaryTitleFontWeight = "Bold"
    const val secondaryIntroFontFamily = "Roboto"
    const val secondaryIntroFontWeight = "Normal"

    // The list teaser: a 4:3 image beside the title, the subtitle and one info line.
    val rowSpacing = 12.dp
    /**
     * Change the width and height together, or the image loses the ratio the row is built around.
     */
    val imageWidth = 120.dp
    val imageHeight = 90.dp
    val liveIndicatorHorizontalPadding = 4.dp
    val liveIndicatorVerticalPadding = 4.dp
    val streamIndicatorHorizontalPadding = 4.dp
    val streamIndicatorVerticalPadding = 4.dp
    const val titleTextCase = "none"
    val titleFontSize = 16.sp
    const val titleLineHeight = 1.2f
    val subtitleSpacing = 4.dp
    const val subtitleTextCase = "none"
    /**
     * Taken from Dimens, so the subtitle, info and price lines follow its 14sp small and 12sp
     * extra-small sizes and their 1.3 line height factors.
     */
    val subtitleFontSize = Dimens.smallFontSize
    val subtitleLineHeight = Dimens.smallLineHeight
    val infoSpacing = 8.dp
    const val firstInfoTextCase = "none"
    const val firstInfoFont = "Roboto"
    val firstInfoFontSize = Dimens.xSmallFontSize
    const val firstInfoFontWeight = "Bold"
    val firstInfoLineHeight = Dimens.xSmallLineHeight
    const val secondInfoTextCase = "none"
    const val secondInfoFont = "Roboto"
    val secondInfoFontSize = Dimens.xSmallFontSize
    const val secondInfoFontWeight = "Normal"
    val secondInfoLineHeight = Dimens.xSmallLineHeight
    /**
     * The base that pairs with the factor above: 12sp × 1.3 = 15.6sp.
     */
    val secondInfoLineHeightBase = Dimens.xSmallFontSize
    const val thirdInfoTextCase = "none"
    /**
     * The const tokens can refer to TypographyTokens only because those are const too; the sp
     * sizes stay plain vals.
     */
    const val thirdInfoFont = TypographyTokens.smallFontFamily
    val thirdInfoFontSize = TypographyTokens.smallFontSize
    const val thirdInfoFontWeight = TypographyTokens.smallFontWeight
    const val thirdInfoLineHeight = TypographyTokens.smallLineHeightMultiplier
    const val viewCountFont = TypographyTokens.smallFontFamily
    val viewCountFontSize = TypographyTokens.smallFontSize
    const val viewCountFontWeight = TypographyTokens.smallFontWeight
    const val viewCountLineHeight = TypographyTokens.smallLineHeightMultiplier
    val viewCountLineHeightBase = TypographyTokens.smallFontSize
    const val priceTextCase = "none"
    const val priceFont = "Roboto"
    val priceFontSize = Dimens.smallFontSize
    const val priceFontWeight = "Bold"
    val priceLineHeight = Dimens.smallLineHeight
    val priceLineHeightBase = Dimens.smallFontSize
}

/** The small text style. */
object TypographyTokens {
    const val smallFontFamily = "Roboto"
    const val smallFontWeight = "Normal"
    val smallFontSize = 12.sp
    const val smallLineHeightMultiplier = 1.33f

    // The photo teaser: its text panel over the image's foot, under a gradient.
    val gradientHeight = 40.dp
    /**
     * The text panel is inset 10dp at the sides and 8dp top and bottom, with 4dp between its
     * texts.
     */
    val contentPaddingHorizontal = 10.dp
    val contentPaddingVertical = 8.dp
    val contentGap = 4.dp
    const val titleTextTransform = "none"
    /**
     * Black at alpha 0x80 of 0xFF, about half opaque, drawn one pixel below the text with a blur
     * of 2.
     */
    val shadow = Shadow(color = Color(0x80000000), offset = Offset(0f, 1f), blurRadius = 2f)
    const val introTextTransform = "none"
    const val introFontFamily = "Roboto"
    val introFontSize = 14.sp
    const val introFontWeight = "Normal"
    const val introLineHeightMultiplier = 1.3f
    const val secondaryIntroTextTransform = "none"
    const val secondaryIntroFontFamily = "Roboto"
    val secondaryIntroFontSize = 12.sp
    const val secondaryIntroFontWeight = "Normal"
    const val secondaryIntroLineHeightMultiplier = 1.3f
    val iconPaddingHorizontal = 8.dp
    val iconPaddingVertical = 8.dp
    val premiumPaddingHorizontal = 8.dp
    val premiumPaddingVertical = 8.dp
}

/** Body text rendered from HTML, and its links. */
object HtmlTextDefaults {
    val fontSize = 16.sp
    const val fontWeight = "Normal"
    const val fontFamily = "Roboto"
    /**
     * With fontSize 16sp this gives 16 × 1.5 = 24sp lines.
     */
    const val lineHeight = 1.5f
    const val linkTextDecoration = "underline"
}

/** The design system's texts. */
object ThemeStrings {
    /**
     * Resource ids (Int), not strings; they must be resolved through the resources, for example
     * with stringResource.
     */
    val counterIconDescription = R.string.counter_icon_description
    val authorLabel = R.string.author_label
}

/** The box around an article's disclaimer. */
object DisclaimerStyle {
    val horizontalPadding = 16.dp
    val verticalPadding = 12.dp
}

/** An article author's avatar and name. */
object AuthorStyle {
    val avatarSpacing = 8.dp
    const val font = "Roboto"
    const val fontWeight = "Bold"
    val fontSize = 14.sp
    /**
     * With fontSize 14sp the name's line is 14 × 1.3 = 18.2sp high.
     */
    const val lineHeightMultiplier = 1.3f
}
