package theme

import androidx.compose.ui.text.font.Font
import app.compose.TitleTextStyle

/**
 * The font of the comments' and collections' headers: the brand's title font.
 */
val headerFont: Font get() = TitleTextStyle
