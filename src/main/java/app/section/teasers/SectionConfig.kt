/*
 * Per-section teaser display settings, read here by PremiumLiveLabel; the defaults give a UNO
 * layout with live video and time stamps enabled.
 */
package app.section.teasers

import androidx.compose.ui.graphics.Color
import app.teaser2.TeaserLayoutFormat

data class SectionConfig(
    val isLiveVideoEnabled: Boolean = true,
    val isRegion: Boolean = false,
    val forceTitlePadding: Boolean = false,
    val showTimeStamp: Boolean = true,
    val forceImageGradient: Boolean = false,
    val teaserLayoutFormat: TeaserLayoutFormat = TeaserLayoutFormat.UNO,
    val gradientColor: Color = Color.Black,
)
