/*
 * Builds the playlist rows for a RecyclerView from a Clips value. Each clip becomes a clip row
 * followed by a divider row, both spanning maxSpan, and the finished list goes to setData.
 * Assigning clips rebuilds the rows at once.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.embed.playlist.recycler

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import nl.garnolin.mcdpg.amalia.core.core.model.Clips
import nl.garnolin.mcdpg.amalia.podcast.ui.embed.playlist.wrapper.ClipWrapper
import nl.garnolin.mcdpg.amalia.podcast.ui.embed.playlist.wrapper.DividerWrapper
import nl.garnolin.mcdpg.amalia.ui.recycler.BaseRecyclerAdapter
import nl.garnolin.mcdpg.amalia.ui.recycler.wrapper.BaseItemWrapper

class PodcastPlaylistRecyclerAdapter(
    context: Context,
    recyclerView: RecyclerView
) : BaseRecyclerAdapter(
    context,
    recyclerView,
    1,
    false
) {

    var clips: Clips? = null
        set(value) {
            field = value
            update()
        }

    override fun update() {
        val wrappers: MutableList<BaseItemWrapper<*>> = mutableListOf()
        // When clips or its values is null, nothing is added and an empty list is passed to
        // setData.
        clips?.values?.forEach {
            wrappers.add(ClipWrapper(it, maxSpan))
            wrappers.add(DividerWrapper(maxSpan))
        }
        setData(wrappers)
    }

}
