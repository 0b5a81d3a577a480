package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight

private val liveTextStyle = Font(
    2131296257,
    FontWeight.Medium
)
/**
 * An alias of the same Font instance, so LiveLabelStyle and LiveTextStyle return one object.
 */
private val liveLabelStyle = liveTextStyle
private val brandTextStyle = Font(
    2131296256,
    FontWeight.Medium
)
private val brandLabelStyle = liveLabelStyle

private val titleTextStyle = Font(
    2131296256,
    FontWeight.Medium
)

/**
 * No weight is given, so these fonts use Font's default Normal weight.
 */
private val captionTextStyle = Font(
    2131296258
)
private val subtitleTextStyle = Font(
    2131296269
)
private val footerTextStyle = Font(
    2131296267
)

/**
 * Live video indicator. Currently renders no content.
 *
 * @param modifier Modifier for the indicator
 * @param visible Whether the indicator is visible
 */
@Composable
fun LiveVideoIndicator(
    modifier: Modifier = Modifier,
    visible: Boolean = true
) {
}

// Accessors for the brand fonts
val LiveTextStyle: Font get() = liveTextStyle
/**
 * Each getter returns the single instance created at file initialization.
 */
val BrandTextStyle: Font get() = brandTextStyle
val CaptionTextStyle: Font get() = captionTextStyle
val TitleTextStyle: Font get() = titleTextStyle
val FooterTextStyle: Font get() = footerTextStyle
val SubtitleTextStyle: Font get() = subtitleTextStyle

val BrandLabelStyle: Font get() = brandLabelStyle
val LiveLabelStyle: Font get() = liveLabelStyle

/**
 * The brand's fonts as the screens ask for them by name.
 */
object BrandSpecificAttributes {
    fun getLiveTextStyle(): Font = LiveTextStyle

    fun getLiveLabelStyle(): Font = LiveLabelStyle

    fun titleFont(): Font = TitleTextStyle

    fun font(): Font = BrandTextStyle

    @get:JvmName("liveTextStyleFont")
    val liveTextStyle: Font get() = LiveTextStyle

    @get:JvmName("liveLabelStyleFont")
    val liveLabelStyle: Font get() = LiveLabelStyle

    val footerTextStyle: Font get() = FooterTextStyle

    val subtitleTextStyle: Font get() = SubtitleTextStyle

    val boldFont: Font get() = TitleTextStyle
}
