/*
 * Creates one top-level b_2 value for PreviewPodcastHeroBlockPageIndicator, with the same argument
 * order as the hero block's value.
 */
package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.hero

import I5.b_2

val nldpgmediamcdpgamaliadestinationpodcastuifeaturehomeheroDefaultGroupPreviewPodcastHeroBlockPageIndicator: b_2 =
    b_2(
        "nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.home.hero_null_DefaultGroup_PreviewPodcastHeroBlockPageIndicator_0_null",
        "Default Group",
        "PreviewPodcastHeroBlockPageIndicator",
        "",
        ComposableSingletonsNldpgmediamcdpgamaliadestinationpodcastuifeaturehomeheroDefaultGroupPreviewPodcastHeroBlockPageIndicatorKt.lambda_1,
        null,
        false)
