/*
 * Declares one top-level ArticleIdExtractor for the phone preview of PreviewVideoShowPageContent.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show

import preview.ArticleIdExtractor

/**
 * The key is built from the package, then "DefaultGroup", then the display name without spaces
 * ("PreviewVideoShowPageContent-phone-7"), then "_7_null"; its 7_7 matches the property's trailing
 * 77.
 */
val nldpgmediamcdpgamaliadestinationvideouifeatureshowDefaultGroupPreviewVideoShowPageContentphone77: ArticleIdExtractor = ArticleIdExtractor(
    "nl.garnolin.mcdpg.amalia.destination.video.ui.feature.show_null_DefaultGroup_PreviewVideoShowPageContent-phone-7_7_null",
    "Default Group",
    "PreviewVideoShowPageContent - phone - 7",
    "",
    { PreviewVideoShowPageContent() },
    null,
    false,
    360,
    640
)
