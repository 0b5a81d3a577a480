/*
 * Registers the PreviewMiniPlayerWithoutSubtitle preview with the Showkase browser. Each value
 * from a new PreviewThemeProvider becomes a ShowkaseBrowserComponent whose key ends in that
 * value's position, so the third theme gets suffix 2 and the keys stay distinct. The list is built
 * eagerly when the JVM class named here is initialised, and a provider with no values gives an
 * empty list.
 */
@file:JvmName("NldpgmediamcdpgamaliaminiplayeruiviewDefaultGroupPreviewMiniPlayerWithoutSubtitleKt")

package nl.garnolin.mcdpg.amalia.miniplayer.ui.view

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import nl.garnolin.mcdpg.amalia.miniplayer.ui.preview.PreviewThemeProvider

// One browser entry per theme supplied by PreviewThemeProvider.
val nldpgmediamcdpgamaliaminiplayeruiviewDefaultGroupPreviewMiniPlayerWithoutSubtitle: List<ShowkaseBrowserComponent> =
    PreviewThemeProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
        ShowkaseBrowserComponent(
            componentKey = "nl.garnolin.mcdpg.amalia.miniplayer.ui.view_null_DefaultGroup_PreviewMiniPlayerWithoutSubtitle_0_null_" + index,
            group = "Default Group",
            componentName = "PreviewMiniPlayerWithoutSubtitle",
            componentKDoc = "",
            component = @Composable {
                // The lambda captures this entry's previewParam, so each entry draws the preview
                // with its own theme, and only when Showkase renders it.
                PreviewMiniPlayerWithoutSubtitle(previewParam)
            },
            isDefaultStyle = false
        )
    }.toList()
