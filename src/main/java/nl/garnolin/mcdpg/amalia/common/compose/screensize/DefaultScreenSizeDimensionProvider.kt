/*
 * Works out screen-size facts from the device's hardware info and the current resource
 * configuration. The size category is computed once: the screen's dp sides are ordered, and the
 * side that lies horizontally in the current orientation goes to the category calculator. The
 * content and dialog dimensions are recomputed on each read from the cached tablet flag.
 */
package nl.garnolin.mcdpg.amalia.common.compose.screensize

import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.min
import nl.garnolin.mcdpg.amalia.common.compose.screensize.category.ScreenSizeCategory
import nl.garnolin.mcdpg.amalia.common.compose.screensize.category.ScreenSizeCategoryCalculator
import nl.garnolin.mcdpg.amalia.common.compose.screensize.orientation.Orientation
import nl.garnolin.mcdpg.amalia.util.platform.device.HardwareInfo

/**
 * Default implementation of [ScreenSizeDimensionProvider].
 */
class DefaultScreenSizeDimensionProvider(
    private val context: Context,
    private val hardwareInfo: HardwareInfo,
    private val screenSizeCategoryCalculator: ScreenSizeCategoryCalculator,
    private val dimensionCalculator: ScreenSizeDimensionCalculator
) : ScreenSizeDimensionProvider {

    /**
     * Cached on first access, so a later rotation does not change the category this instance
     * reports.
     */
    override val currentScreenSize: ScreenSizeCategory by lazy {
        calculateScreenSizeCategory()
    }

    override val isTablet: Boolean by lazy {
        hardwareInfo.isTabletSize
    }

    private fun calculateScreenSizeCategory(): ScreenSizeCategory {
        val width: Dp = hardwareInfo.screenSizeDp.width.dp
        val height: Dp = hardwareInfo.screenSizeDp.height.dp
        val longestSide = max(width, height)
        val shortestSide = min(width, height)

        // Picks the side that is horizontal now; for example, a 411x891 dp screen gives 891 dp in
        // landscape and 411 dp in portrait.
        val screenWidthDp: Dp = when (orientation) {
            Orientation.Portrait -> shortestSide
            Orientation.Landscape -> longestSide
        }
        return screenSizeCategoryCalculator.calculate(screenWidthDp)
    }

    override val contentWidthFraction: Float
        get() = dimensionCalculator.getContentWidthFraction(isTablet)

    override val dialogCornerSize: Int
        get() = dimensionCalculator.getDialogCornerSize(isTablet)

    override val dialogSizeFraction: Float
        get() = dimensionCalculator.getDialogSizeFraction(isTablet)

    /**
     * Any configuration value other than landscape, including undefined, falls back to Portrait.
     */
    override val orientation: Orientation
        get() = when (context.resources.configuration.orientation) {
            ORIENTATION_LANDSCAPE -> Orientation.Landscape
            ORIENTATION_PORTRAIT -> Orientation.Portrait
            else -> Orientation.Portrait
        }
}
