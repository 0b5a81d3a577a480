/*
 * Declares an internal b_2 value built from fixed identifying strings, a null, false and a lambda
 * that calls PreviewDetailPageSection.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.component

import I5.b_2

@Suppress("ktlint:standard:class-naming")
internal val nldpgmediamcdpgamaliadestinationpodcastuifeaturedetailcomponentDefaultGroupPreviewDetailPageSection: b_2 =
    b_2(
        "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.detail.component_null_DefaultGroup_PreviewDetailPageSection_0_null",
        "Default Group",
        "PreviewDetailPageSection",
        "",
        {
            PreviewDetailPageSection()
        },
        null,
        false,
    )
