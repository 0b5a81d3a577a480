package app.video.playlist

import com.dallania.module.network.model.PlaylistVideo
import com.zenvafen.core.model.data.Picture
import com.zenvafen.core.model.data.TeaserItem

class VideoPlaylistDataMapper {
    /**
     * Fractions of a millisecond are dropped and seconds are not zero-padded: 65000 ms gives
     * "1:5", 125500 ms gives "2:5".
     */
    private fun formatDuration(durationMs: Float?): String {
        // Ensure duration is not null
        if (durationMs != null) {
            // Convert to seconds
            val durationSeconds = durationMs.toInt() / 1000
            val minutes = durationSeconds / 60
            val remainingSeconds = durationSeconds % 60
            return "$minutes:$remainingSeconds"
        } else {
            // A null duration shows as empty text.
            return ""
        }
    }

    /**
     * publicationtime carries the formatted duration, not a time. Both URL slots get the url with
     * "//productie" collapsed to "/productie".
     */
    fun toTeaserItem(videoPlaylistList: PlaylistVideo): TeaserItem {
        return TeaserItem(
            videoPlaylistList.title,
            videoPlaylistList.subtitle,
            null,
            videoPlaylistList.description,
            "",
            videoPlaylistList.url?.replace("//productie", "/productie"),
            videoPlaylistList.id.toString(),
            Picture(
                largeServingUrl = videoPlaylistList.image?.url,
                width = 120,
                height = 80,
                mediaUrl = videoPlaylistList.image?.mediaUrl
            ),
            audioOnly = true,
            playerUrl = videoPlaylistList.url?.replace("//productie", "/productie"),
            premium = false,
            publicationtime = formatDuration(videoPlaylistList.duration)
        )
    }
}
