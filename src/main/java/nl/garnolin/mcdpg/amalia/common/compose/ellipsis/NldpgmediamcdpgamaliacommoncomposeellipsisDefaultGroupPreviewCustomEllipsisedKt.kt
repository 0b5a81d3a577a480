/*
 * Registers PreviewCustomEllipsised as a Showkase browser entry in the default group, with a key
 * to list it by and a lambda that renders it.
 */
package nl.garnolin.mcdpg.amalia.common.compose.ellipsis

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val nldpgmediamcdpgamaliacommoncomposeellipsisDefaultGroupPreviewCustomEllipsised: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "nl.garnolin.mcdpg.amalia.common.compose.ellipsis_null_DefaultGroup_PreviewCustomEllipsised_0_null",
        "Default Group",
        "PreviewCustomEllipsised",
        "",
        { PreviewCustomEllipsised() },
        null,
        false,
    )
