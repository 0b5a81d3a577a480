/*
 * Declares one top-level ArticleIdExtractor for the tablet landscape preview of
 * PreviewVideoShowPageContent.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show

import preview.ArticleIdExtractor

/**
 * Only the key, display name and final pair differ from the phone entry; here the first value of
 * the pair, 1080, is larger than the second, 720, unlike the phone and portrait entries.
 */
val nldpgmediamcdpgamaliadestinationvideouifeatureshowDefaultGroupPreviewVideoShowPageContenttabletlandscape78: ArticleIdExtractor = ArticleIdExtractor(
    "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show_null_DefaultGroup_PreviewVideoShowPageContent-tabletlandscape-7_8_null",
    "Default Group",
    "PreviewVideoShowPageContent - tablet landscape - 7",
    "",
    { PreviewVideoShowPageContent() },
    null,
    false,
    1080,
    720
)
