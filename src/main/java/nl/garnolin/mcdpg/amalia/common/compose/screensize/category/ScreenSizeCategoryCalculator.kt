package nl.garnolin.mcdpg.amalia.common.compose.screensize.category

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import nl.garnolin.mcdpg.amalia.model.exception.AmaliaIllegalArgumentException

/**
 * Calculator that calculates ScreenSizeCategory based on the dp of the screen.
 */
class ScreenSizeCategoryCalculator {

    /**
     * Calculates and returns the ScreenSizeCategory given the provided screenWidthDp.
     * @return ScreenSizeCategory based on screenWidthDp
     */
    fun calculate(screenWidthDp: Dp): ScreenSizeCategory {
        // Checked from the largest threshold down, so the first match wins; 800 dp gives Large.
        // Widths below 0 dp throw.
        return when {
            screenWidthDp >= InitialDp.EXTRA_LARGE -> ScreenSizeCategory.ExtraLarge
            screenWidthDp >= InitialDp.LARGE -> ScreenSizeCategory.Large
            screenWidthDp >= InitialDp.MEDIUM -> ScreenSizeCategory.Medium
            screenWidthDp >= InitialDp.SMALL -> ScreenSizeCategory.Small
            else -> throw AmaliaIllegalArgumentException("Cannot calculate screen size category for invalid dp value: $screenWidthDp")
        }
    }

    /**
     * Inclusive lower bounds: 500 dp is Medium, 499 dp is Small.
     */
    private object InitialDp {
        val SMALL: Dp = 0F.dp
        val MEDIUM: Dp = 500F.dp
        val LARGE: Dp = 768F.dp
        val EXTRA_LARGE: Dp = 1024F.dp
    }
}
