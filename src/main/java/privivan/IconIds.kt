package privivan

import com.pritefen.R

/** The bundled icons of the native ad video's mute button, shown when the template gives none. */
object IconIds {
    val MUTED_ICON = R.drawable.ad_video_muted
    val UNMUTED_ICON = R.drawable.ad_video_unmuted
}
