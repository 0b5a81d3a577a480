/*
 * Flattens all track groups into one list, calling transform once per track with that track's
 * index inside its group.
 */
package nl.garnolin.mcdpg.amalia.player.modern.video.ext

import androidx.media3.common.Tracks
import androidx.media3.common.Tracks.Group

internal fun <T> Tracks.map(transform: (Int, Group) -> T): List<T> {
    val list = ArrayList<T>()
    for (group in groups) {
        for (index in 0 until group.length) {
            list.add(transform(index, group))
        }
    }
    return list
}
