/*
 * Holds one top-level b_2 value built from a fixed key string, the labels "Default Group" and
 * "PreviewSubscribedIcon", and a lambda calling PreviewSubscribedIcon.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.auth

import I5.b_2

public val nldpgmediamcdpgamaliadestinationvideouicommonauthDefaultGroupPreviewSubscribedIcon:
    b_2 =
  b_2(
    "nl.garnolin.mcdpg.amalia.destination.video.ui.common.auth_null_DefaultGroup_PreviewSubscribedIcon_0_null",
    "Default Group",
    "PreviewSubscribedIcon",
    "",
    { PreviewSubscribedIcon() },
    null,
    false,
  )
