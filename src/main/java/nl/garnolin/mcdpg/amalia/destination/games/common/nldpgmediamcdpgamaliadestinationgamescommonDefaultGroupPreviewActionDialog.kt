package nl.garnolin.mcdpg.amalia.destination.games.common

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import nl.garnolin.mcdpg.amalia.common.compose.preview.parameterprovider.BooleanPreviewProvider

// One preview entry per value of the preview parameter provider
val nldpgmediamcdpgamaliadestinationgamescommonDefaultGroupPreviewActionDialog: List<ShowkaseBrowserComponent> =
    BooleanPreviewProvider()
        .values
        .iterator()
        .asSequence()
        .mapIndexed { index, previewParam ->
            ShowkaseBrowserComponent(
                componentKey = "nl.garnolin.mcdpg.amalia.destination.games.common_null_DefaultGroup_PreviewActionDialog_0_null_$index",
                group = "Default Group",
                componentName = "PreviewActionDialog",
                componentKDoc = "",
                component = @Composable { PreviewActionDialog(previewParam) },
                isDefaultStyle = false
            )
        }.toList()
