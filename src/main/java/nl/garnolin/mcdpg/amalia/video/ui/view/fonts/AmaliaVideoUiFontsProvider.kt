package nl.garnolin.mcdpg.amalia.video.ui.view.fonts

import androidx.annotation.FontRes
import nl.garnolin.mcdpg.amalia.core.assets.MCDPGAssetManager
import nl.garnolin.mcdpg.amalia.video.ui.AmaliaVideoUiSettings

/**
 * The font of each text of the legacy video UI: the host's fonts when it set them, else the
 * SDK's own.
 */
public class AmaliaVideoUiFontsProvider(private val settings: AmaliaVideoUiSettings) {
    @get:FontRes
    public val errorMessage: Int
        get() = settings.fonts?.name400 ?: MCDPGAssetManager.errorMessageFont
}
