/*
 * Formats an episode subtitle as a relative publication date and a duration in minutes, joined by
 * a bullet.
 */
package nl.garnolin.mcdpg.amalia.car.ui.mediaitem

import android.content.Context
import android.text.format.DateUtils
import nl.garnolin.mcdpg.amalia.ext.toMinutes
import nl.garnolin.mcdpg.amalia.model.MyChannelsPodcastEpisodeData

class CarDateHelper(
    private val context: Context
) {
    fun createEpisodeSubtitle(episode: MyChannelsPodcastEpisodeData): String {
        // Times within two days read as relative at minute resolution, and older ones as an
        // abbreviated date and time.
        val strDate = DateUtils.getRelativeDateTimeString(
            context,
            episode.publicationTimeStampMs,
            DateUtils.MINUTE_IN_MILLIS,
            DateUtils.DAY_IN_MILLIS * 2,
            DateUtils.FORMAT_ABBREV_RELATIVE
        )

        val strTime = "${episode.durationMs.toMinutes()} min"

        return "$strDate \u2022 $strTime"
    }
}
