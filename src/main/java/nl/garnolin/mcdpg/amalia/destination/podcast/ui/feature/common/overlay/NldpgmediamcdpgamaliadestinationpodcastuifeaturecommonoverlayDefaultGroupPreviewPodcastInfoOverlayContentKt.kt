/*
 * Defines one top-level value by passing b_2 the content preview lambda from ComposableSingletons,
 * together with identifying strings, null and false.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay

import I5.b_2

/**
 * The first string joins package, DefaultGroup and the preview name with underscores.
 */
val nldpgmediamcdpgamaliadestinationpodcastuifeaturecommonoverlayDefaultGroupPreviewPodcastInfoOverlayContent = b_2(
    "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.overlay_null_DefaultGroup_PreviewPodcastInfoOverlayContent_0_null",
    "Default Group",
    "PreviewPodcastInfoOverlayContent",
    "",
    ComposableSingletons.defaultGroupPreviewPodcastInfoOverlayContent,
    null,
    false,
)
