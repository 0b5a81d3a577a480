/*
 * Serves as the confirmStateChange callback of one swipe-to-dismiss row. When the row is swiped
 * fully toward the start, it removes that row's bookmark from the shared observable list and
 * reports the bookmark's mcId.
 */
package app.readlater.podcast

import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.snapshots.SnapshotStateList
import nl.garnolin.mcdpg.amalia.podcast.bookmark.model.MCDPGPodcastBookmark

@OptIn(ExperimentalMaterialApi::class)
internal class DismissHandler(
    private val bookmarks: SnapshotStateList<MCDPGPodcastBookmark>,
    private val bookmark: MCDPGPodcastBookmark,
    private val onItemDismissed: (String) -> Unit
) : Function1<DismissValue, Boolean> {
    override fun invoke(dismissValue: DismissValue): Boolean {
        if (dismissValue == DismissValue.DismissedToStart) {
            bookmarks.remove(bookmark)
            onItemDismissed(bookmark.mcId)
        }
        // Returning true for every value, including the unhandled ones, lets the swipe state
        // settle wherever the gesture ends.
        return true
    }
}
