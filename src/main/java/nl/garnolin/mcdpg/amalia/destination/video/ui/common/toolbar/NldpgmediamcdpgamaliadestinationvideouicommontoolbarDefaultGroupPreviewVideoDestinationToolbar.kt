/*
 * Registers PreviewVideoDestinationToolbar as a Showkase browser component in the "Default Group",
 * with an empty description because that preview has no KDoc.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

internal val nldpgmediamcdpgamaliadestinationvideouicommontoolbarDefaultGroupPreviewVideoDestinationToolbar: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar_null_DefaultGroup_PreviewVideoDestinationToolbar_0_null",
        group = "Default Group",
        componentName = "PreviewVideoDestinationToolbar",
        componentKDoc = "",
        component =
            @Composable {
                // Wrapping the call in a composable lambda lets the browser compose the preview
                // when it displays this entry.
                PreviewVideoDestinationToolbar()
            },
        isDefaultStyle = false
    )
