/*
 * Maps the design system's icon names to drawable resource ids from R; the values are Ints, to be
 * loaded through the resources, not drawn directly.
 */
package ui.theme

import com.pritefen.R

/** The drawable resources of the design system's icons. */
object IconTokens {
    val chevronRight = R.drawable.ic_chevron_right
    val chevronDown = R.drawable.ic_chevron_down
    val mappin = R.drawable.ic_mappin
    val xMark = R.drawable.ic_x_mark
    val search = R.drawable.ic_search
    val comments = R.drawable.ic_comments
    val triangle = R.drawable.ic_triangle
    val listen = R.drawable.ic_listen
    val facebook = R.drawable.ic_facebook
    /**
     * x is the drawable ic_x, a resource separate from xMark's ic_x_mark.
     */
    val x = R.drawable.ic_x
    val whatsApp = R.drawable.ic_whatsapp
    val speaker = R.drawable.ic_speaker
    val questionMarkInCircle = R.drawable.ic_question_mark_in_circle
    val liveIndicator = R.drawable.ic_live_indicator
}
