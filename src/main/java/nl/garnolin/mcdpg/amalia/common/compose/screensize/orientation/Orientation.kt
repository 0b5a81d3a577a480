package nl.garnolin.mcdpg.amalia.common.compose.screensize.orientation

/**
 * Enum class holding the current orientation of the screen.
 */
enum class Orientation {
    /**
     * Portrait is also the fallback for unknown configuration orientations.
     */
    Portrait,
    Landscape
}
