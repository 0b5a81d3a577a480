/*
 * Holds the playlist teasers the screen renders, which stay empty until a load emits.
 */
package app.video.playlist

import com.zenvafen.core.model.data.TeaserItem

data class VideoPlayListState(
    val videoPlayListVideos: List<TeaserItem> = emptyList()
)
