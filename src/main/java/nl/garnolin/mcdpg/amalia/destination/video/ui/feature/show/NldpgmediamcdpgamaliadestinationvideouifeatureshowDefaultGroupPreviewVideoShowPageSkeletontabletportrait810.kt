/*
 * Declares one top-level ArticleIdExtractor for the tablet portrait preview of
 * PreviewVideoShowPageSkeleton.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show

import preview.ArticleIdExtractor

/**
 * The key's "8_10" becomes 810 in the property name; the underscore in the key keeps the two
 * numbers apart.
 */
val nldpgmediamcdpgamaliadestinationvideouifeatureshowDefaultGroupPreviewVideoShowPageSkeletontabletportrait810: ArticleIdExtractor = ArticleIdExtractor(
    "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show_null_DefaultGroup_PreviewVideoShowPageSkeleton-tabletportrait-8_10_null",
    "Default Group",
    "PreviewVideoShowPageSkeleton - tablet portrait - 8",
    "",
    { PreviewVideoShowPageSkeleton() },
    null,
    false,
    768,
    1080
)
