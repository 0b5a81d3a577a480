package ad.banner.icons

import com.pritefen.R

/** The bundled icons of the native ad video's play/pause button, shown when the template gives none. */
object PlayerIcon {
    val PLAY = R.drawable.ad_video_play
    val PAUSE = R.drawable.ad_video_pause
}
