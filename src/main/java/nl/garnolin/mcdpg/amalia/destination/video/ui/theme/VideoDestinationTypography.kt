/*
 * Holds the text styles for the video destination screens and derives a Material 3 typography from
 * them. The companion factory builds all 24 styles from a title font, a body font and a color
 * palette. The constructor then maps a few of those styles onto Material typography slots once per
 * instance. Material text components can therefore pick up the same fonts and colors as code that
 * reads the named styles directly.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * Only the 24 constructor styles take part in equals, hashCode, toString and copy, because
 * material is declared in the body. A copy still runs the constructor, so its material is rebuilt
 * from the copied styles and never refers to the old ones.
 */
data class VideoDestinationTypography(
  val countdownTitle: TextStyle,
  val countdownLabel: TextStyle,
  val countdownTime: TextStyle,
  val dialogTitle: TextStyle,
  val dialogBody: TextStyle,
  val dialogButton: TextStyle,
  val heroTitle: TextStyle,
  val heroDescription: TextStyle,
  val heroButton: TextStyle,
  val linkBarTitle: TextStyle,
  val linkBarDescription: TextStyle,
  val navigationPill: TextStyle,
  val nowPlaying: TextStyle,
  val showLabel: TextStyle,
  val sectionTitle: TextStyle,
  val sectionDescription: TextStyle,
  val sectionLink: TextStyle,
  val toolbar: TextStyle,
  val videoTileTitle: TextStyle,
  val videoTileDescription: TextStyle,
  val videoDuration: TextStyle,
  val podcastShowTitle: TextStyle,
  val podcastShowSubtitle: TextStyle,
  val disclaimer: TextStyle,
) {
  /**
   * Built once at construction from styles that are already set. sectionTitle fills two slots,
   * headlineMedium and titleLarge. Slots that are not named here, such as the display styles,
   * titleMedium, bodySmall and labelSmall, keep the Material defaults. Those defaults do not use
   * titleFont or bodyFont.
   */
  val material: Typography = Typography(
    headlineLarge = heroTitle,
    headlineMedium = sectionTitle,
    headlineSmall = videoTileTitle,
    titleLarge = sectionTitle,
    bodyLarge = heroDescription,
    bodyMedium = videoTileDescription,
    labelMedium = showLabel,
  )

  /**
   * Typography instances are normally built through create below, which makes sure each style gets
   * one of the two font families.
   */
  companion object {
    // Titles, labels, buttons and pills use titleFont, and descriptive text uses bodyFont.
    // videoDuration is the exception: it uses bodyFont at bold weight. Many styles set lineHeight
    // equal to fontSize, so lines carry no extra leading; heroTitle, for example, is 28 sp text on
    // 28 sp lines. Others add space: showLabel puts 10 sp text on 14 sp lines, leaving 4 sp per
    // line, and linkBarDescription puts 14 sp text on 26 sp lines, leaving 12 sp. Every color
    // comes from a field of colors, so a change of palette changes every style that uses that
    // field.
    fun create(titleFont: FontFamily, bodyFont: FontFamily, colors: VideoDestinationColors): VideoDestinationTypography {
      // Arguments are passed by name, so their order here does not have to follow the constructor.
      // disclaimer appears before heroTitle, for instance. The three dialog styles set no color,
      // so their text color is not fixed by this class and is left to whatever draws the text.
      // sectionLink is the only style that adds an underline.
      return VideoDestinationTypography(
        countdownTitle = TextStyle(
          fontFamily = titleFont,
          fontSize = 22.sp,
          fontWeight = FontWeight.Bold,
          lineHeight = 22.sp,
          color = colors.titleText,
        ),
        countdownLabel = TextStyle(
          fontFamily = titleFont,
          fontSize = 16.sp,
          fontWeight = FontWeight.Bold,
          lineHeight = 16.sp,
          color = colors.titleText,
        ),
        countdownTime = TextStyle(
          fontFamily = titleFont,
          fontSize = 22.sp,
          fontWeight = FontWeight.SemiBold,
          lineHeight = 28.sp,
          color = colors.titleText,
        ),
        dialogTitle = TextStyle(
          fontFamily = titleFont,
          fontSize = 20.sp,
          lineHeight = 28.sp,
          fontWeight = FontWeight.Bold,
        ),
        dialogBody = TextStyle(
          fontFamily = bodyFont,
          fontSize = 14.sp,
          lineHeight = 20.sp,
          fontWeight = FontWeight.Normal,
        ),
        dialogButton = TextStyle(
          fontFamily = titleFont,
          fontSize = 16.sp,
          lineHeight = 16.sp,
          fontWeight = FontWeight.Bold,
        ),
        disclaimer = TextStyle(
          fontFamily = bodyFont,
          fontSize = 12.sp,
          lineHeight = 12.sp,
          fontWeight = FontWeight.Normal,
          color = colors.mutedText,
        ),
        heroTitle = TextStyle(
          fontFamily = titleFont,
          fontSize = 28.sp,
          lineHeight = 28.sp,
          fontWeight = FontWeight.Bold,
          color = colors.headerText,
        ),
        heroDescription = TextStyle(
          fontFamily = bodyFont,
          fontSize = 16.sp,
          fontWeight = FontWeight.Normal,
          lineHeight = 20.sp,
          color = colors.bodyText,
        ),
        heroButton = TextStyle(
          fontFamily = titleFont,
          fontSize = 14.sp,
          fontWeight = FontWeight.Bold,
          lineHeight = 14.sp,
          color = colors.heroButtonText,
        ),
        linkBarTitle = TextStyle(
          fontFamily = titleFont,
          fontSize = 22.sp,
          fontWeight = FontWeight.Bold,
          lineHeight = 26.sp,
          color = colors.titleText,
        ),
        linkBarDescription = TextStyle(
          fontFamily = bodyFont,
          fontSize = 14.sp,
          fontWeight = FontWeight.Normal,
          lineHeight = 26.sp,
          color = colors.bodyText,
        ),
        navigationPill = TextStyle(
          fontFamily = titleFont,
          fontSize = 14.sp,
          fontWeight = FontWeight.Bold,
          lineHeight = 14.sp,
          color = colors.navigationPillText,
        ),
        nowPlaying = TextStyle(
          fontFamily = titleFont,
          fontSize = 12.sp,
          fontWeight = FontWeight.Bold,
          lineHeight = 12.sp,
          color = colors.nowPlayingLabelText,
        ),
        showLabel = TextStyle(
          fontFamily = titleFont,
          fontSize = 10.sp,
          fontWeight = FontWeight.Bold,
          lineHeight = 14.sp,
          color = colors.showLabelText,
        ),
        toolbar = TextStyle(
          fontFamily = titleFont,
          fontSize = 22.sp,
          fontWeight = FontWeight.Bold,
          lineHeight = 24.sp,
          color = colors.toolbarText,
        ),
        sectionTitle = TextStyle(
          fontFamily = titleFont,
          fontSize = 16.sp,
          fontWeight = FontWeight.Bold,
          lineHeight = 16.sp,
          color = colors.titleText,
        ),
        sectionDescription = TextStyle(
          fontFamily = bodyFont,
          fontSize = 14.sp,
          fontWeight = FontWeight.Normal,
          lineHeight = 16.sp,
          color = colors.titleText,
        ),
        sectionLink = TextStyle(
          fontFamily = bodyFont,
          fontSize = 12.sp,
          fontWeight = FontWeight.Normal,
          lineHeight = 14.sp,
          textDecoration = TextDecoration.Underline,
          color = colors.titleText,
        ),
        videoTileTitle = TextStyle(
          fontFamily = titleFont,
          fontSize = 16.sp,
          fontWeight = FontWeight.Bold,
          lineHeight = 16.sp,
          color = colors.titleText,
        ),
        videoTileDescription = TextStyle(
          fontFamily = bodyFont,
          fontSize = 14.sp,
          lineHeight = 16.sp,
          fontWeight = FontWeight.Normal,
          color = colors.bodyText,
        ),
        videoDuration = TextStyle(
          fontFamily = bodyFont,
          fontSize = 12.sp,
          fontWeight = FontWeight.Bold,
          lineHeight = 12.sp,
          color = colors.bodyText,
        ),
        podcastShowTitle = TextStyle(
          fontFamily = titleFont,
          fontSize = 16.sp,
          fontWeight = FontWeight.Bold,
          lineHeight = 20.sp,
          color = colors.titleText,
        ),
        podcastShowSubtitle = TextStyle(
          fontFamily = bodyFont,
          fontSize = 14.sp,
          fontWeight = FontWeight.Normal,
          lineHeight = 18.sp,
          color = colors.mutedText,
        ),
      )
    }
  }
}
