/*
 * Defines one top-level value through b_2 wrapping PreviewHomePageSection in a lambda. Unlike the
 * PreviewHomePageContent values, its last two arguments are null rather than numbers.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home

import I5.b_2

public val nldpgmediamcdpgamaliadestinationpodcastuifeaturehomeDefaultGroupPreviewHomePageSection =
    b_2(
        "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home_null_DefaultGroup_PreviewHomePageSection_0_null",
        "Default Group",
        "PreviewHomePageSection",
        "",
        { PreviewHomePageSection() },
        null,
        false,
        null,
        null,
    )
