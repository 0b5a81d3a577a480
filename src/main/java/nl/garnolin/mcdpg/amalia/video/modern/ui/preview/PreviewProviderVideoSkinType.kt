/*
 * Supplies the BRAND and ZIGGO skin types as preview parameters, so one preview renders once per
 * skin.
 */
package nl.garnolin.mcdpg.amalia.video.modern.ui.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import nl.garnolin.mcdpg.amalia.player.modern.video.model.AmaliaVideoSkinType

internal class PreviewProviderVideoSkinType : PreviewParameterProvider<AmaliaVideoSkinType> {
    override val values: Sequence<AmaliaVideoSkinType> = sequenceOf(
        AmaliaVideoSkinType.BRAND,
        AmaliaVideoSkinType.ZIGGO
    )
}
