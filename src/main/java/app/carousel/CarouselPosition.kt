package app.carousel

/**
 * The page a section's carousel shows before the reader swipes it.
 */
object CarouselPosition {
    fun initial(): Int = 0
}
