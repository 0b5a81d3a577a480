/*
 * Lists the layouts a teaser can be shown in, and groups them with extension checks. The text
 * teaser, for example, uses isCarouselLayout to pick its title size.
 */
package app.teaser2

/**
 * Layout format in which a teaser is shown.
 */
enum class TeaserLayoutFormat {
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

/**
 * UNO counts as a carousel here, but VIDEO_CAROUSEL and REGION_PROMOTION_CAROUSEL do not.
 */
fun TeaserLayoutFormat.isCarouselLayout(): Boolean =
    this == TeaserLayoutFormat.CAROUSEL || this == TeaserLayoutFormat.UNO

fun TeaserLayoutFormat.isCompactLayout(): Boolean =
    this == TeaserLayoutFormat.COMPACT || this == TeaserLayoutFormat.REGION_PROMOTION_COMPACT

fun TeaserLayoutFormat.isDuoLayout(): Boolean =
    this == TeaserLayoutFormat.DUO

/**
 * Unlike isCompactLayout, this also includes DUO and REGION_PROMOTION_CAROUSEL.
 */
fun TeaserLayoutFormat.isCompactOrDuoLayout(): Boolean =
    this == TeaserLayoutFormat.COMPACT || this == TeaserLayoutFormat.DUO ||
        this == TeaserLayoutFormat.REGION_PROMOTION_COMPACT || this == TeaserLayoutFormat.REGION_PROMOTION_CAROUSEL
