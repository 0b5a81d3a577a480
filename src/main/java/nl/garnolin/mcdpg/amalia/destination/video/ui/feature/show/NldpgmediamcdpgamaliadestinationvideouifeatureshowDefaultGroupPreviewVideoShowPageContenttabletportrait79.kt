/*
 * Declares one top-level ArticleIdExtractor for the tablet portrait preview of
 * PreviewVideoShowPageContent.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show

import preview.ArticleIdExtractor

/**
 * The key writes "tablet portrait" as "tabletportrait", and its "7_9" suffix matches the
 * property's trailing 79, as "7_7" and "7_8" do in the sibling content entries.
 */
val nldpgmediamcdpgamaliadestinationvideouifeatureshowDefaultGroupPreviewVideoShowPageContenttabletportrait79: ArticleIdExtractor = ArticleIdExtractor(
    "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show_null_DefaultGroup_PreviewVideoShowPageContent-tabletportrait-7_9_null",
    "Default Group",
    "PreviewVideoShowPageContent - tablet portrait - 7",
    "",
    { PreviewVideoShowPageContent() },
    null,
    false,
    768,
    1080
)
