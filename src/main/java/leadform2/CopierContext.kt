/*
 * Bundles the values that span copiers receive while building annotated text.
 */
package leadform2

import androidx.compose.ui.graphics.Color

internal data class CopierContext(
    val primaryColor: Color,
)
