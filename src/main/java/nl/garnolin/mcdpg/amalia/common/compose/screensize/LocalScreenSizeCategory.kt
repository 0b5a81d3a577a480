/*
 * Composition local holding the screen size category; reading it with no provider above it in the
 * composition throws instead of returning a default.
 */
package nl.garnolin.mcdpg.amalia.common.compose.screensize

import androidx.compose.runtime.staticCompositionLocalOf
import nl.garnolin.mcdpg.amalia.common.compose.screensize.category.ScreenSizeCategory
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaIllegalStateException

val LocalScreenSizeCategory = staticCompositionLocalOf<ScreenSizeCategory> {
    throw AmaliaIllegalStateException("CompositionLocal LocalScreenSizeCategory not present - should be provided during root setup")
}
