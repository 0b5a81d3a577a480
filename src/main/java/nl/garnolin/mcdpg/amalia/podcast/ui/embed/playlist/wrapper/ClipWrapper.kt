/*
 * Wraps one Clip as a row using the clip holder layout. The slug serves as both content id and
 * content hash, so a clip whose other fields change but whose slug stays the same reports an
 * identical hash.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.embed.playlist.wrapper

import nl.garnolin.mcdpg.amalia.core.core.model.Clip
import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgHolderClipBinding
import nl.garnolin.mcdpg.amalia.ui.recycler.wrapper.BaseItemWrapper

class ClipWrapper(
    val clip: Clip,
    span: Int,
) : BaseItemWrapper<McdpgHolderClipBinding>(R.layout.mcdpg_holder_clip, span) {
    override fun contentHash(): String = clip.slug

    override fun contentId(): String = clip.slug

}
