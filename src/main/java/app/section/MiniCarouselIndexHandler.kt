/*
 * Reports teasers as viewed for the held mini carousel block, which must be a MiniCarouselTeaser
 * or the cast throws.
 */
package app.section

import com.dallania.module.network.model.MiniCarouselTeaser
import com.dallania.module.network.model.TeaserBlock
import kotlin.jvm.internal.Lambda

class MiniCarouselIndexHandler(
    private val viewModel: SectionViewModel,
    private val block: TeaserBlock,
    private val teasers: List<TeaserBlock>
) : Lambda<Unit>(1), Function1<Int, Unit> {

    /**
     * getTeasers receives the block's index in teasers rather than newPosition, and that index is
     * -1 when the block is not in the list.
     */
    override operator fun invoke(newPosition: Int) {
        viewModel.notifyTeasersViewed((block as MiniCarouselTeaser).getTeasers(teasers.indexOf(block)));
    }
}
