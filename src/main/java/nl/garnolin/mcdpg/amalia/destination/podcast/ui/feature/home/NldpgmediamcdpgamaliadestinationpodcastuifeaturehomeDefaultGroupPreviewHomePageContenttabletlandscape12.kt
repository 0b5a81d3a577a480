/*
 * Defines one top-level value through b_2, passing an identifier, the "Default Group" label, a
 * tablet-landscape display name and a deferred lambda that calls PreviewHomePageContent.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import I5.b_2

public val nldpgmediamcdpgamaliadestinationpodcastuifeaturehomeDefaultGroupPreviewHomePageContenttabletlandscape12 =
    b_2(
        "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home_null_DefaultGroup_PreviewHomePageContent-tabletlandscape-1_2_null",
        "Default Group",
        "PreviewHomePageContent - tablet landscape - 1",
        "",
        { PreviewHomePageContent() },
        null,
        false,
        1080,
        720,
    )
