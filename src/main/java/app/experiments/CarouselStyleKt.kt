package app.experiments

import app.abtest.AbTestSource
import carousel.CarouselVariant

/**
 * Any CAROUSEL value not matched below falls back to the full-width carousel.
 */
fun AbTestSource.carouselVariant(): CarouselVariant = when (getValue("CAROUSEL")) {
    "modern" -> CarouselVariant.Carousel.Partial
    "modernPortrait" -> CarouselVariant.Carousel.Peek
    "uno" -> CarouselVariant.Single
    else -> CarouselVariant.Carousel.Full
}
