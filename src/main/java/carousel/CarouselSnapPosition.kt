package carousel

import androidx.compose.foundation.pager.PageSize
import androidx.compose.ui.unit.Density
import kotlin.math.roundToInt

/**
 * Page size as a fraction of the available space, the page spacing and the start content padding.
 */
class CarouselSnapPosition(
    private val fraction: Float,
    private val carouselPaddingPx: Float
) : PageSize {
    override fun Density.calculateMainAxisPageSize(
        availableSpace: Int,
        pageSpacing: Int
    ): Int {
        // For example, (1000 + 24 + 40) × 0.9 = 957.6 rounds to 958px.
        return ((availableSpace + pageSpacing + carouselPaddingPx) * fraction).roundToInt()
    }
}
