/*
 * Publishes the b_2 value for PreviewPodcastHeroPrimaryButton, built like the icon-button one,
 * with the primary-button singleton's lambda in fifth place.
 */
@file:JvmName("NldpgmediamcdpgamaliadestinationpodcastuifeaturecommonherobuttonDefaultGroupPreviewPodcastHeroPrimaryButtonKt")

package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.button

import I5.b_2

/**
 * Reading lambda_1 here makes the singleton object initialise first, so its lambda exists before
 * b_2 receives it.
 */
val nldpgmediamcdpgamaliadestinationpodcastuifeaturecommonherobuttonDefaultGroupPreviewPodcastHeroPrimaryButton: b_2 = b_2("nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.button_null_DefaultGroup_PreviewPodcastHeroPrimaryButton_0_null", "Default Group", "PreviewPodcastHeroPrimaryButton", "", ComposableSingletonsNldpgmediamcdpgamaliadestinationpodcastuifeaturecommonherobuttonDefaultGroupPreviewPodcastHeroPrimaryButtonKt.lambda_1, null, false, null, null)
