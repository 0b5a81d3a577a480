/*
 * Holds one b_2 value built from a fixed key, group and name, whose lambda calls
 * PreviewPodcastEpisodeProgressBar with no arguments.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode

import I5.b_2

val nldpgmediamcdpgamaliadestinationpodcastuifeaturecommonepisodeDefaultGroupPreviewPodcastEpisodeProgressBar: b_2 = b_2(
    "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.episode_null_DefaultGroup_PreviewPodcastEpisodeProgressBar_0_null",
    "Default Group",
    "PreviewPodcastEpisodeProgressBar",
    "",
    { PreviewPodcastEpisodeProgressBar() },
    null,
    false
)
