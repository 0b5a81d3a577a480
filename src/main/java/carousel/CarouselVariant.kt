package carousel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * How the feed shows a carousel block: as a swiping carousel (full width, or inset pages that let
 * the next one show) or as its first article alone.
 */
sealed class CarouselVariant {

    /**
     * A page takes fraction of the width left after the margins, and is divisor times as wide as
     * it is high.
     */
    sealed class Carousel(
        private val fraction: Float,
        private val divisor: Float,
        private val contentPadding: PaddingValues,
        private val pageSpacing: Dp,
        private val usesBrandColors: Boolean,
    ) : CarouselVariant() {
        fun fraction(): Float = fraction
        fun divisor(): Float = divisor
        fun contentPadding(): PaddingValues = contentPadding
        fun pageSpacing(): Dp = pageSpacing
        fun usesBrandColors(): Boolean = usesBrandColors

        data object Full : Carousel(1f, 1.5f, PaddingValues(0.dp), 0.dp, true)
        data object Partial : Carousel(0.9f, 1.5f, PaddingValues(horizontal = 16.dp), 8.dp, false)
        data object Peek : Carousel(0.8f, 1.5f, PaddingValues(horizontal = 16.dp), 8.dp, false)
    }

    data object Single : CarouselVariant()
}
