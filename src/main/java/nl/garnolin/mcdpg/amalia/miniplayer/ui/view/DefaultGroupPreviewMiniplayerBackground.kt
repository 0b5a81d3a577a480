/*
 * Lists the PreviewMiniplayerBackground preview for the Showkase browser with one
 * ShowkaseBrowserComponent per theme value. The entries keep the provider's order, and the
 * zero-based index appended to the shared key prefix keeps each componentKey unique. For example,
 * a provider with two themes yields keys ending in 0 and 1. The sequence is collected into a List
 * once, at class initialisation.
 */
@file:JvmName("NldpgmediamcdpgamaliaminiplayeruiviewDefaultGroupPreviewMiniplayerBackgroundKt")

package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewThemeProvider

// One browser entry per theme supplied by PreviewThemeProvider.
val nldpgmediamcdpgamaliaminiplayeruiviewDefaultGroupPreviewMiniplayerBackground: List<ShowkaseBrowserComponent> =
    PreviewThemeProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
        ShowkaseBrowserComponent(
            componentKey = "nl.garnolin.mcdpg.amalia.miniplayer.ui.view_null_DefaultGroup_PreviewMiniplayerBackground_0_null_" + index,
            group = "Default Group",
            componentName = "PreviewMiniplayerBackground",
            componentKDoc = "",
            component = @Composable {
                // Each entry keeps its own captured theme, and the preview is only composed when
                // the browser shows that entry.
                PreviewMiniplayerBackground(previewParam)
            },
            isDefaultStyle = false
        )
    }.toList()
