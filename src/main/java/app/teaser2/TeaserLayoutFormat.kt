package app.teaser2

/**
 * Layout format in which a teaser is shown.
 */
enum class TeaserLayoutFormat {
    /**
     * The carousel helpers treat UNO the same as CAROUSEL.
     */
    UNO,

    DUO,

    CAROUSEL,

    COMPACT,

    /**
     * Represents a carousel of video items.
     */
    VIDEO_CAROUSEL,

    REGION_PROMOTION_CAROUSEL,

    REGION_PROMOTION_COMPACT,
}
