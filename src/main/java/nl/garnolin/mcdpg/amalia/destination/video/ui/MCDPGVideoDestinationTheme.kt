/*
 * Bundles the colors, icons and typography that the host supplies to style the video destination.
 * AmaliaDestinationVideoUiModule keeps this as its theme.
 */
package nl.garnolin.mcdpg.amalia.destination.video.ui

import androidx.annotation.DrawableRes
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsColor
import nl.garnolin.mcdpg.amalia.module.definition.settings.AmaliaModuleSettingsFont

public class MCDPGVideoDestinationTheme(
    public val colors: Colors,
    public val icons: Icons,
    public val typography: Typography
) {
    public data class Colors(
        val primary: AmaliaModuleSettingsColor,
        val secondary: AmaliaModuleSettingsColor
    )

    /**
     * Only the toolbar icon has no default. The other icons fall back to the library's own
     * drawables, and DrawableRes lets lint check that resource ids are passed.
     */
    public data class Icons(
        @param:DrawableRes val toolbar: Int,
        @param:DrawableRes val feedback: Int = R.drawable.mcdpg_ic_feedback,
        @param:DrawableRes val live: Int = R.drawable.mcdpg_video_destination_live,
        @param:DrawableRes val premium: Int = R.drawable.mcdpg_video_destination_premium,
        @param:DrawableRes val close: Int = R.drawable.mcdpg_ic_close
    )

    public data class Typography(
        val title: AmaliaModuleSettingsFont,
        val body: AmaliaModuleSettingsFont
    )
}
