package app.video.playlist

import com.dallania.module.network.model.PlaylistVideo
import com.zenvafen.core.model.data.Picture
import com.zenvafen.core.model.data.TeaserItem

class VideoPlaylistDataMapper {
    /**
     * Fractions of a millisecond are dropped and seconds take two digits: 65000 ms gives
     * "1:05", 125500 ms gives "2:05".
     */
    private fun formatDuration(durationMs: Float?): String {
        // Ensure duration is not null
        if (durationMs != null) {
            // Convert to seconds
            val durationSeconds = durationMs.toInt() / 1000
            val minutes = durationSeconds / 60
            val remainingSeconds = durationSeconds % 60
            return "$minutes:" + "$remainingSeconds".padStart(2, '0')
        } else {
            // A null duration shows as empty text.
            return ""
        }
    }

    /**
     * publicationDate carries the formatted duration, not a time. Both URL slots get the url with
     * "//productie" collapsed to "/productie".
     */
    fun toTeaserItem(videoPlaylistList: PlaylistVideo): TeaserItem {
        return TeaserItem(
            id = videoPlaylistList.id,
            title = videoPlaylistList.title,
            label = null,
            introText = videoPlaylistList.description,
            additionalText = "",
            detailUrl = videoPlaylistList.shareUrl?.replace("//productie", "/productie"),
            publicationDate = formatDuration(videoPlaylistList.durationMs),
            picture = Picture(url = videoPlaylistList.image?.url),
            picturePortrait = null,
            video = true,
            style = null,
            externalUrl = null,
            liveVideoData = null,
            paidContent = false,
            articleType = null,
            commentsEnabled = null,
            commentCount = null,
            trackingInfo = null,
            trackingEvents = null,
            price = null,
            oldPrice = null,
            validUntil = null,
            localNewsAnalytics = null,
            location = null,
            url = videoPlaylistList.shareUrl?.replace("//productie", "/productie"),
            timeSincePublication = null,
            originalPubDate = null,
            uitAndereMedia = null,
        )
    }
}
