package theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** The theme's accent, Material's name for which is the secondary colour. */
val Colors.accentColor: Color get() = secondary
