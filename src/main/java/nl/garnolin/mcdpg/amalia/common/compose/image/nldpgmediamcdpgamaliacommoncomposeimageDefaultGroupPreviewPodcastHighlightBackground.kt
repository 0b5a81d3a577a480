/*
 * Wraps PreviewPodcastHighlightBackground in a b_2 value with an id string, a group name, the
 * function name and a lambda that calls the preview.
 */
package nl.garnolin.mcdpg.amalia.common.compose.image

import I5.b_2

val nldpgmediamcdpgamaliacommoncomposeimageDefaultGroupPreviewPodcastHighlightBackground: b_2 =
    b_2(
        "nl.garnolin.mcdpg.amalia.common.compose.image_null_DefaultGroup_PreviewPodcastHighlightBackground_0_null",
        "Default Group",
        "PreviewPodcastHighlightBackground",
        "",
        { PreviewPodcastHighlightBackground() },
        null,
        false,
    )
