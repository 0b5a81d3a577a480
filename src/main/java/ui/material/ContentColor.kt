/*
 * Content colour local; unprovided, it yields Color.Unspecified, RippleNode's last colour
 * fallback.
 */
package ui.material

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

public val LocalContentColor: ProvidableCompositionLocal<Color> = compositionLocalOf { Color.Unspecified }
