/*
 * Registers the floating toolbar preview as a single entry in the Showkase component browser,
 * under "Default Group" with an empty description.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The first string is the entry's key, built from the package, group and preview names.
 */
val nldpgmediamcdpgamaliagameoverlayuicomponentsDefaultGroupPreviewFloatingToolbar: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "nl.garnolin.mcdpg.amalia.game.overlay.ui.components_null_DefaultGroup_PreviewFloatingToolbar_0_null",
    "Default Group",
    "PreviewFloatingToolbar",
    "",
    @Composable { PreviewFloatingToolbar() },
    isDefaultStyle = false,
)
