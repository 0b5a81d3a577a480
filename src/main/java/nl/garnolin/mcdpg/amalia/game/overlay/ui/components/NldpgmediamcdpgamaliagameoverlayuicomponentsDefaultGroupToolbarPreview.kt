/*
 * Registers ToolbarPreview as one Showkase browser entry, using the same group and key format as
 * the floating toolbar entry.
 */
package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val nldpgmediamcdpgamaliagameoverlayuicomponentsDefaultGroupToolbarPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "nl.garnolin.mcdpg.amalia.game.overlay.ui.components_null_DefaultGroup_ToolbarPreview_0_null",
    "Default Group",
    "ToolbarPreview",
    "",
    @Composable { ToolbarPreview() },
    isDefaultStyle = false,
)
