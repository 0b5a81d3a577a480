package nl.garnolin.mcdpg.amalia.game.overlay.ui.components

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider

// One browser entry per value of the preview parameter provider, keyed by its index
val nldpgmediamcdpgamaliagameoverlayuicomponentsDefaultGroupPreviewPageContent: List<ShowkaseBrowserComponent> =
    BooleanPreviewProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
        ShowkaseBrowserComponent(
            "nl.garnolin.mcdpg.amalia.game.overlay.ui.components_null_DefaultGroup_PreviewPageContent_0_null_$index",
            "Default Group",
            "PreviewPageContent",
            "",
            @Composable { PreviewPageContent(previewParam) },
            isDefaultStyle = false,
        )
    }.toList()
