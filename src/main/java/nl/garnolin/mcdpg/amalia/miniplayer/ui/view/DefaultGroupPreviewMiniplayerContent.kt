/*
 * Builds the Showkase browser entries for the PreviewMiniplayerContent preview, one per value of a
 * newly created PreviewThemeProvider, all under "Default Group". Each value's index is appended to
 * the key prefix, so entries sharing componentName stay distinguishable. toList fixes the entries
 * once, when the JVM class named here loads, and no values leave the list empty.
 */
@file:JvmName("NldpgmediamcdpgamaliaminiplayeruiviewDefaultGroupPreviewMiniplayerContentKt")

package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewThemeProvider

// One browser entry per theme supplied by PreviewThemeProvider.
val nldpgmediamcdpgamaliaminiplayeruiviewDefaultGroupPreviewMiniplayerContent: List<ShowkaseBrowserComponent> =
    PreviewThemeProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
        ShowkaseBrowserComponent(
            componentKey = "nl.garnolin.mcdpg.amalia.miniplayer.ui.view_null_DefaultGroup_PreviewMiniplayerContent_0_null_" + index,
            group = "Default Group",
            componentName = "PreviewMiniplayerContent",
            componentKDoc = "",
            component = @Composable {
                // previewParam is captured per entry, so each browser item renders the content
                // preview in its own theme.
                PreviewMiniplayerContent(previewParam)
            },
            isDefaultStyle = false
        )
    }.toList()
