/*
 * Declares one top-level ArticleIdExtractor for the tablet landscape preview of
 * PreviewVideoShowPageSkeleton.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show

import preview.ArticleIdExtractor

/**
 * The lambda is only stored here, so PreviewVideoShowPageSkeleton() runs each time the lambda is
 * invoked, not when this property is initialized.
 */
val nldpgmediamcdpgamaliadestinationvideouifeatureshowDefaultGroupPreviewVideoShowPageSkeletontabletlandscape89: ArticleIdExtractor = ArticleIdExtractor(
    "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show_null_DefaultGroup_PreviewVideoShowPageSkeleton-tabletlandscape-8_9_null",
    "Default Group",
    "PreviewVideoShowPageSkeleton - tablet landscape - 8",
    "",
    { PreviewVideoShowPageSkeleton() },
    null,
    false,
    1080,
    720
)
