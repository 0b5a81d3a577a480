/*
 * Declares one top-level ArticleIdExtractor for the phone preview of PreviewVideoShowPageSkeleton,
 * built the same way as the content entries.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show

import preview.ArticleIdExtractor

/**
 * "Default Group", the empty fourth argument, null and false are the same in all six entries; only
 * the key, name, lambda target and final pair vary.
 */
val nldpgmediamcdpgamaliadestinationvideouifeatureshowDefaultGroupPreviewVideoShowPageSkeletonphone88: ArticleIdExtractor = ArticleIdExtractor(
    "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show_null_DefaultGroup_PreviewVideoShowPageSkeleton-phone-8_8_null",
    "Default Group",
    "PreviewVideoShowPageSkeleton - phone - 8",
    "",
    { PreviewVideoShowPageSkeleton() },
    null,
    false,
    360,
    640
)
