/*
 * Holds the player's font, color and notification icon resources as mutable properties that host
 * code can replace before use. It also caches typefaces loaded through AmaliaSdk, keyed by font
 * resource id.
 */
package nl.garnolin.mcdpg.amalia.core.assets

import android.graphics.Typeface
import nl.garnolin.mcdpg.R
import nl.garnolin.mcdpg.amalia.core.core.AmaliaSdk

object MCDPGAssetManager {
    /**
     * Cache keyed by font resource id and shared by every caller of getTypeFace.
     */
    private val typeFaces = HashMap<Int, Typeface?>()

    fun getTypeFace(font: Int): Typeface? {
        var typeFace = typeFaces[font]
        // Only a non-null cached value skips AmaliaSdk.getFont; a null result is stored but reads
        // back as null, so that font is requested again on every call.
        if (typeFace == null) {
            typeFace = AmaliaSdk.getFont(font)
            typeFaces[font] = typeFace
        }

        return typeFace
    }

    var durationFont = R.font.flama_pro_semicond_bold
    var pipIndicatorFont = R.font.arial
    var volumeLabelFont = R.font.flama_pro_semicond_bold
    var liveIndicatorFont = R.font.flama_pro_semicond_bold
    var ziggoDurationFont = R.font.arial
    var errorMessageFont = R.font.arial
    var errorTitleFont = R.font.arial
    var podcastTitleFont = R.font.flama_pro_semicond_bold
    var podcastSubitleFont = R.font.flama_pro_semicond_bold
    /**
     * These colors are resolved through AmaliaSdk.getColor once, when this object is first
     * initialised, and change afterwards only if the property is reassigned.
     */
    var minifiedAdProgressColor = AmaliaSdk.getColor(R.color.ad_yellow)
    var minifiedProgressColor = AmaliaSdk.getColor(R.color.white)

    var mediaNotificationChannelName = "Media"
    var mediaNotificationIcon = R.drawable.mcdpg_ic_notification_icon
    var mediaNotificationPlayIcon = R.drawable.mcdpg_ic_notification_play
    var mediaNotificationPauseIcon = R.drawable.mcdpg_ic_notification_pause
    var mediaNotificationRewindIcon = R.drawable.mcdpg_ic_notification_rewind
    var mediaNotificationForwardIcon = R.drawable.mcdpg_ic_notification_forward
    var mediaNotificationDismissIcon = R.drawable.mcdpg_ic_notification_dismiss
}
