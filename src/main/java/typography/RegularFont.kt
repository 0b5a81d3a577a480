package typography

import androidx.compose.ui.text.font.Font
import com.pritefen.R

/** The regular weight of the app's text font. */
val RegularFont = Font(R.font.roboto_regular)
