/*
 * Defines one top-level value by calling b_2 with an identifier, the "Default Group" label, a
 * phone display name and a lambda that runs PreviewHomePageContent only when invoked.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import I5.b_2

public val nldpgmediamcdpgamaliadestinationpodcastuifeaturehomeDefaultGroupPreviewHomePageContentphone11 =
    b_2(
        "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home_null_DefaultGroup_PreviewHomePageContent-phone-1_1_null",
        "Default Group",
        "PreviewHomePageContent - phone - 1",
        "",
        { PreviewHomePageContent() },
        null,
        false,
        360,
        640,
    )
