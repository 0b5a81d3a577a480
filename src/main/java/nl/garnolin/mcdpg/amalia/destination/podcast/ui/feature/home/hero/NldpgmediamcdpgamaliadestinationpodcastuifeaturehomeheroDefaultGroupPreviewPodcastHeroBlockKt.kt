/*
 * Creates one top-level b_2 value from strings naming PreviewPodcastHeroBlock and its Default
 * Group, plus the shared lambda that draws it.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.hero

import I5.b_2

val nldpgmediamcdpgamaliadestinationpodcastuifeaturehomeheroDefaultGroupPreviewPodcastHeroBlock: b_2 =
    b_2(
        "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.hero_null_DefaultGroup_PreviewPodcastHeroBlock_0_null",
        "Default Group",
        "PreviewPodcastHeroBlock",
        "",
        ComposableSingletonsNldpgmediamcdpgamaliadestinationpodcastuifeaturehomeheroDefaultGroupPreviewPodcastHeroBlockKt.lambda_1,
        null,
        false)
