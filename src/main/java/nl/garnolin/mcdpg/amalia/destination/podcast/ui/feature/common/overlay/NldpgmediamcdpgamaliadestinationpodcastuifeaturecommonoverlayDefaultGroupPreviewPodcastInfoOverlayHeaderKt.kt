/*
 * Defines one top-level value by passing b_2 the header preview lambda from ComposableSingletons,
 * together with identifying strings, null and false.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay

import I5.b_2

/**
 * Mirrors the content value, differing only in preview name and lambda.
 */
val nldpgmediamcdpgamaliadestinationpodcastuifeaturecommonoverlayDefaultGroupPreviewPodcastInfoOverlayHeader = b_2(
    "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay_null_DefaultGroup_PreviewPodcastInfoOverlayHeader_0_null",
    "Default Group",
    "PreviewPodcastInfoOverlayHeader",
    "",
    ComposableSingletons.defaultGroupPreviewPodcastInfoOverlayHeader,
    null,
    false,
)
