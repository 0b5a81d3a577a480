/*
 * Checks how the carouselVariant extension on AbTestSource maps the CAROUSEL value, using a stub
 * source that answers only that key and returns null for any other.
 */
package app.experiments

import app.abtest.AbTestSource
import carousel.CarouselVariant
import org.junit.Assert.assertEquals
import org.junit.Test

/** The CAROUSEL test's value picks how the feed shows a carousel block. */
class CarouselVariantTest {
    private fun source(value: String?) = object : AbTestSource {
        override fun getValue(identifier: String) = if (identifier == "CAROUSEL") value else null
        override val keys = setOf("CAROUSEL")
    }

    @Test
    fun eachValuePicksItsVariantAndAnyOtherTheFullWidthCarousel() {
        // Three known values each pick their own variant, while an unknown value such as 3x4 and a
        // missing value both fall back to Carousel.Full.
        assertEquals(
            listOf(CarouselVariant.Carousel.Partial, CarouselVariant.Carousel.Peek, CarouselVariant.Single,
                CarouselVariant.Carousel.Full, CarouselVariant.Carousel.Full),
            listOf("modern", "modernPortrait", "uno", "3x4", null).map { source(it).carouselVariant() }
        )
    }
}
