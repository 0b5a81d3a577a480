/*
 * Defines one top-level value through b_2 with an identifier, the "Default Group" label, a
 * tablet-portrait display name and a lambda that calls PreviewHomePageContent only once invoked.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import I5.b_2

public val nldpgmediamcdpgamaliadestinationpodcastuifeaturehomeDefaultGroupPreviewHomePageContenttabletportrait13 =
    b_2(
        "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home_null_DefaultGroup_PreviewHomePageContent-tabletportrait-1_3_null",
        "Default Group",
        "PreviewHomePageContent - tablet portrait - 1",
        "",
        { PreviewHomePageContent() },
        null,
        false,
        768,
        1080,
    )
