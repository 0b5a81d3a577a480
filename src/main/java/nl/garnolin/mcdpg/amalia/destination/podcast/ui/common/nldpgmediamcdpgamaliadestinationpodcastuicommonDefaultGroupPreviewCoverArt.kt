/*
 * Holds an internal b_2 value built from an identifier string, the "Default Group" label, the
 * PreviewCoverArt name and a lambda invoking PreviewCoverArt.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.common

import I5.b_2

internal val nldpgmediamcdpgamaliadestinationpodcastuicommonDefaultGroupPreviewCoverArt: b_2 = b_2(
    "nl.garnolin.mcdpg.amalia.destination.podcast.ui.common_null_DefaultGroup_PreviewCoverArt_0_null",
    "Default Group",
    "PreviewCoverArt",
    "",
    { PreviewCoverArt() },
    null,
    false,
)
