/*
 * Builds the app's Material theme along with brand colors and text styles that screens read while
 * composing. MaterialThemeCompose picks a light or dark palette from the system setting, then
 * wraps the content so that text selection inside it uses the brand color. The Colors extension
 * properties and the TextStyle getters and functions all resolve color resources at composition
 * time, so they can only be read from composable code. Each read builds a fresh value. Each style
 * turns a shared Font value into its own font family.
 */
package app.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.toFontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Wraps the content in MaterialTheme with the default Typography. The chosen palette sets only
 * primary, primaryVariant and background, so every other slot keeps the library's light or dark
 * default.
 */
@Composable
fun MaterialThemeCompose(
    content: @Composable () -> Unit,
) {
    val typography = Typography()
    val lightColors = lightColors(
        primary = colorResource(id = R.color.coloPrimaryLightTheme),
        primaryVariant = colorResource(id = R.color.colorPrimaryDarkLightTheme),
        background = colorResource(id = R.color.primaryBackgroundColor),
    )
    // This palette takes the same three color resources as the light one. Switching the system to
    // dark therefore changes only the slots left to the darkColors defaults, such as surface,
    // secondary and the on-colors.
    val darkColors = darkColors(
        primary = colorResource(id = R.color.coloPrimaryLightTheme),
        primaryVariant = colorResource(id = R.color.colorPrimaryDarkLightTheme),
        background = colorResource(id = R.color.primaryBackgroundColor),
    )


    // The selection colors are provided inside MaterialTheme's content so they replace the
    // selection colors that MaterialTheme itself supplies from primary. If they were provided
    // outside, the theme's own value would take precedence for the content.
    MaterialTheme(
        colors = if (isSystemInDarkTheme()) darkColors else lightColors,
        typography = typography,
        content = {
            CompositionLocalProvider(
                LocalTextSelectionColors provides brandedTextSelectionColors(),
                content = content
            )
        }
    )
}

// Text selection handles in the brand color, with a translucent selection background
@Composable
private fun brandedTextSelectionColors(): TextSelectionColors {
    // brandColor reads its resource directly and ignores the Colors receiver, so the handle color
    // is the same under both palettes. The background is that color with alpha replaced by 0.4, so
    // an opaque brand color is drawn at 40% opacity behind the selected text.
    return TextSelectionColors(
        backgroundColor = MaterialTheme.colors.brandColor.copy(alpha = 0.4f),
        handleColor = MaterialTheme.colors.brandColor
    )
}

/**
 * A new getter call returns LiveTextStyle each time. Inside teaserLabelTextStyle, the parameter
 * named font hides this property.
 */
val font: Font
    get() {
        return LiveTextStyle
    }

/**
 * The default text font of the app's screens (error screens, score cards, push settings...).
 */
fun defaultFont(): Font = font

/**
 * The Colors receiver only places this name under MaterialTheme.colors, and the getter never reads
 * it. The same applies to every extension below. Each one returns the resource color, which needs
 * a composition to reach the resources.
 */
val Colors.brandColor: Color
    @Composable get() = colorResource(id = R.color.brandColor)

val Colors.primaryTextColor: Color
    @Composable get() = colorResource(id = R.color.primaryTextColor)

val Colors.primaryBackgroundColor: Color
    @Composable get() = colorResource(id = R.color.primaryBackgroundColor)

val Colors.primaryToolbarBackgroundColor: Color
    @Composable get() = colorResource(id = R.color.primaryToolbarBackgroundColor)

val Colors.regionToolbarBackgroundColor: Color
    @Composable get() = colorResource(id = R.color.regionToolbarBackgroundColor)

val Colors.superMenuBgColor: Color
    @Composable get() = colorResource(id = R.color.superMenuBgColor)

val Colors.superMenuCardIconColor: Color
    @Composable get() = colorResource(id = R.color.superMenuCardIconColor)

val Colors.superMenuComponentDescriptionColor: Color
    @Composable get() = colorResource(id = R.color.superMenuComponentDescriptionColor)

val buttonStyle: TextStyle
    @Composable get() =
        TextStyle(
            color = colorResource(id = R.color.primaryTextColor),
            fontSize = 16.sp,
            fontFamily = BrandTextStyle.toFontFamily(),
            fontWeight = FontWeight.Bold
        )

val articleDetailHeader: TextStyle
    @Composable get() =
        TextStyle(
            fontSize = 19.sp,
            color = colorResource(id = R.color.primaryTextColor),
            fontFamily = CaptionTextStyle.toFontFamily(),
            textAlign = TextAlign.Start
        )

val regionPromotionTitle: TextStyle
    @Composable get() =
        TextStyle(
            fontSize = 16.sp,
            color = colorResource(id = R.color.regionPromotionTitleColor),
            textAlign = TextAlign.Start,
            fontFamily = BrandLabelStyle.toFontFamily()
        )

/**
 * No fontFamily or weight is set, so these come from whatever style this one is merged with, or
 * from the default.
 */
val articleDetailMetaCaption: TextStyle
    @Composable get() =
        TextStyle(
            fontSize = 12.sp,
            color = colorResource(id = R.color.colorPrimaryDark),
            textAlign = TextAlign.Start
        )

@Composable
fun toolbarTitleTextStyle(): TextStyle =
    TextStyle(
        fontSize = 22.sp,
        color = colorResource(id = R.color.toolbarTextColor),
        textAlign = TextAlign.Justify,
        fontFamily = LiveTextStyle.toFontFamily()
    )

@Composable
fun toolbarLabelTextStyle(): TextStyle =
    TextStyle(
        fontSize = 14.sp,
        color = colorResource(id = R.color.toolbarTextColor),
        textAlign = TextAlign.Start,
        fontFamily = FooterTextStyle.toFontFamily(),
    )

/**
 * Color.Unspecified and a null textDecoration leave those attributes unset, so the style they are
 * merged with decides them. The font parameter falls back to LiveTextStyle, the same Font the font
 * property returns.
 */
@Composable
fun teaserLabelTextStyle(
    color: Color = Color.Unspecified,
    font: Font = LiveTextStyle,
    fontSize: TextUnit = 12.sp,
    textDecoration: TextDecoration? = null
) =
    TextStyle(
        color = color,
        fontSize = fontSize,
        textAlign = TextAlign.Start,
        fontFamily = font.toFontFamily(),
        textDecoration = textDecoration
    )

@Composable
fun localNewsTitleTextStyle(): TextStyle =
    TextStyle(
        fontSize = 18.sp,
        color = colorResource(id = R.color.localNewsTitleColor),
        textAlign = TextAlign.Start,
        fontFamily = LiveTextStyle.toFontFamily()
    )

/**
 * Unlike localNewsTitleTextStyle, this sets no textAlign, so alignment comes from the merged style
 * or the default.
 */
@Composable
fun localNewsSecondaryTextStyle(): TextStyle =
    TextStyle(
        fontSize = 12.sp,
        color = colorResource(id = R.color.colorPrimaryDarkText),
        fontFamily = LiveTextStyle.toFontFamily()
    )

@Composable
fun defaultTitleTextStyle(): TextStyle =
    TextStyle(
        fontSize = 16.sp,
        color = colorResource(id = R.color.primaryTextColor),
        textAlign = TextAlign.Start,
        fontFamily = LiveTextStyle.toFontFamily()
    )

@Composable
fun compactTeaserTitleTextStyle(): TextStyle =
    TextStyle(
        fontSize = 16.sp,
        color = colorResource(id = R.color.compactTeaserTitleColor),
        textAlign = TextAlign.Start,
        fontFamily = LiveTextStyle.toFontFamily()
    )

/**
 * This matches defaultTitleTextStyle in size and alignment, but uses the darker text color and
 * BrandTextStyle's font family instead of LiveTextStyle.
 */
@Composable
fun descriptionTextStyle(): TextStyle =
    TextStyle(
        fontSize = 16.sp,
        color = colorResource(id = R.color.colorPrimaryDarkText),
        textAlign = TextAlign.Start,
        fontFamily = BrandTextStyle.toFontFamily()
    )
