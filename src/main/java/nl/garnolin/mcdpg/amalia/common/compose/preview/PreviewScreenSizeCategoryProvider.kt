/*
 * Wraps preview content so it can read LocalScreenSizeCategory, computed from the configuration's
 * screen size rather than a measured window. A remembered calculator receives one chosen
 * dimension, and content then composes inside the provider.
 */
package nl.garnolin.mcdpg.amalia.common.compose.preview

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import kotlin.math.max
import nl.garnolin.mcdpg.amalia.common.compose.screensize.category.ScreenSizeCategoryCalculator
import nl.garnolin.mcdpg.amalia.common.compose.screensize.LocalScreenSizeCategory

@Composable
internal fun PreviewScreenSizeCategoryProvider(
    content: @Composable () -> Unit,
) {
    val screenSizeCategoryCalculator = remember { ScreenSizeCategoryCalculator() }
    val configuration = LocalConfiguration.current
    // kotlin.math.max works on floats, so the larger side is unwrapped and rewrapped as Dp, while
    // Compose's min compares Dp directly.
    val maxDp = max(configuration.screenWidthDp.dp.value, configuration.screenHeightDp.dp.value).dp
    val minDp = min(configuration.screenWidthDp.dp, configuration.screenHeightDp.dp)

    // Landscape feeds the longer side and every other orientation the shorter; e.g. a 411×891 dp
    // screen gives 891 dp in landscape, 411 dp in portrait.
    val screenSizeCategory = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        screenSizeCategoryCalculator.calculate(maxDp)
    } else {
        screenSizeCategoryCalculator.calculate(minDp)
    }

    CompositionLocalProvider(LocalScreenSizeCategory provides screenSizeCategory) {
        content()
    }
}
