/*
 * Divider row for the playlist. Its id and hash are both the divider layout resource id as a
 * string, so every divider reports the same id and hash whatever its span.
 */
package nl.garnolin.mcdpg.amalia.podcast.ui.embed.playlist.wrapper

import nl.garnolin.mcdpg.amalia.podcast.ui.R
import nl.garnolin.mcdpg.amalia.podcast.ui.databinding.McdpgHolderDividerBinding
import nl.garnolin.mcdpg.amalia.ui.recycler.wrapper.BaseItemWrapper

class DividerWrapper(
    span: Int
) : BaseItemWrapper<McdpgHolderDividerBinding>(R.layout.mcdpg_holder_divider, span) {
    override fun contentHash(): String = R.layout.mcdpg_holder_divider.toString()

    override fun contentId(): String = R.layout.mcdpg_holder_divider.toString()
}
