package app.experiments

import app.abtest.AbTestSource
import app.experiments.CarouselStyle

/**
 * Any CAROUSEL value not matched below falls back to Family._3x4.
 */
fun AbTestSource.carouselStyle(): CarouselStyle = when (getValue("CAROUSEL")) {
    "modern" -> CarouselStyle.Family.Modern
    "modernPortrait" -> CarouselStyle.Family.ModernPortrait
    "uno" -> CarouselStyle.Uno
    else -> CarouselStyle.Family._3x4
}
