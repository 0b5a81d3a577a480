/*
 * Publishes one top-level b_2 value that joins an id string, the group label "Default Group", the
 * name PreviewPodcastHeroIconButton, an empty string and the icon-button preview lambda.
 * @file:JvmName sets the JVM class holding the value to this file's name.
 */
@file:JvmName("NldpgmediamcdpgamaliadestinationpodcastuifeaturecommonherobuttonDefaultGroupPreviewPodcastHeroIconButtonKt")

package nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.button

import I5.b_2

/**
 * The id is the package name followed by _null_DefaultGroup_, the preview name and _0_null, so it
 * differs from the primary-button id only in that name.
 */
val nldpgmediamcdpgamaliadestinationpodcastuifeaturecommonherobuttonDefaultGroupPreviewPodcastHeroIconButton: b_2 = b_2("nl.garnolin.mcdpg.amalia.destination.podcast.ui.feature.common.hero.button_null_DefaultGroup_PreviewPodcastHeroIconButton_0_null", "Default Group", "PreviewPodcastHeroIconButton", "", ComposableSingletonsNldpgmediamcdpgamaliadestinationpodcastuifeaturecommonherobuttonDefaultGroupPreviewPodcastHeroIconButtonKt.lambda_1, null, false, null, null)
