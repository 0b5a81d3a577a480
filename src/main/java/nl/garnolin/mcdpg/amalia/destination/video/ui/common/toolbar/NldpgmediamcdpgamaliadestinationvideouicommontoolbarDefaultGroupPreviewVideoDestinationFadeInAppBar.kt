/*
 * Registers the PreviewVideoDestinationFadeInAppBar preview as a Showkase browser component in the
 * "Default Group", so it can be opened from the Showkase component browser; its KDoc text goes
 * with it as the component description.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

internal val nldpgmediamcdpgamaliadestinationvideouicommontoolbarDefaultGroupPreviewVideoDestinationFadeInAppBar: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "nl.garnolin.mcdpg.amalia.destination.video.ui.common.toolbar_null_DefaultGroup_PreviewVideoDestinationFadeInAppBar_0_null",
        group = "Default Group",
        componentName = "PreviewVideoDestinationFadeInAppBar",
        componentKDoc = "This preview allows you to test the scrolling fade,\n by scrolling the list in interactive mode.\n It would be nice to have static renders of the app bar at various scroll positions,\n but that's not possible due to how the fade works:\n it relies on measuring and therefore has a 1-frame lag that Previews cannot render.",
        component =
            @Composable {
                // Renders the preview itself; as its KDoc says, the fade only shows when the list
                // is scrolled in interactive mode.
                PreviewVideoDestinationFadeInAppBar()
            },
        isDefaultStyle = false
    )
