package nl.garnolin.mcdpg.amalia.video.overlay.ui

import android.content.Context
import android.content.Intent
import androidx.annotation.StyleRes
import nl.garnolin.mcdpg.amalia.video.overlay.data.MCDPGAmaliaVideoOverlayAdProperties
import nl.garnolin.mcdpg.amalia.video.overlay.ui.view.VideoOverlayActivity

/**
 * The host app's entry to the video overlay: an intent that opens [VideoOverlayActivity] on the
 * production. The overlay draws itself in its Compose theme (the module's settings), so the host's
 * style is not applied.
 */
public object MCDPGAmaliaVideoOverlayFactory {
    public fun create(
        context: Context,
        productionId: String,
        @StyleRes themeRes: Int,
        userId: String?,
        adProperties: MCDPGAmaliaVideoOverlayAdProperties,
    ): Intent = VideoOverlayActivity.createIntent(context, productionId, adProperties, userId)
}
