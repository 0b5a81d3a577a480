/*
 * Supplies placeholder painters only while Compose renders in inspection mode, as in IDE previews;
 * at runtime both functions return null. The blur variant just delegates with a different default
 * drawable.
 */
package nl.garnolin.mcdpg.amalia.common.compose.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import nl.garnolin.mcdpg.amalia.assets.R

/**
 * Returns the [placeholder] painter only in inspection mode (previews), otherwise null.
 */
@Composable
fun previewPlaceholder(
    placeholder: @Composable () -> Painter = { painterResource(R.drawable.img_placeholder) },
): Painter? = if (LocalInspectionMode.current) placeholder() else null

/**
 * Same inspection-mode rule as previewPlaceholder, only with the blurred placeholder drawable as
 * default.
 */
@Composable
fun previewPlaceholderBlur(
    placeholder: @Composable () -> Painter = { painterResource(R.drawable.img_placeholder_blur) },
): Painter? = previewPlaceholder(placeholder)
