/*
 * Records the last visible item of an audio bundle teaser, then reports that bundle's teasers as
 * viewed.
 */
package app.section

import com.dallania.module.network.model.AudioBundleTeaser
import com.dallania.module.network.model.TeaserBlock

internal class AudioBundleIndexChanged(
    private val block: TeaserBlock,
    private val viewModel: SectionViewModel,
    private val teasers: List<TeaserBlock>
) {
    operator fun invoke(lastVisibleItem: Int) {
        val teaser = block as AudioBundleTeaser
        teaser.lastVisibleItem = lastVisibleItem
        // indexOf yields -1 when block is not in teasers.
        viewModel.notifyTeasersViewed(teaser.getTeasers(teasers.indexOf(block)))
    }
}
