/*
 * Marks the teasers of the held region promotion block as viewed; the block must be a
 * RegionPromotionTeaser or the cast throws.
 */
package app.section

import com.dallania.module.network.model.RegionPromotionTeaser
import com.dallania.module.network.model.TeaserBlock
import kotlin.jvm.internal.Lambda

class RegionPromotionIndexHandler(
    private val viewModel: SectionViewModel,
    private val block: TeaserBlock,
    private val teasers: List<TeaserBlock>
) : Lambda<Unit>(1), Function1<Int, Unit> {

    /**
     * getTeasers gets the block's index in teasers, not newPosition, and -1 if the block is
     * absent.
     */
    override operator fun invoke(newPosition: Int) {
        viewModel.notifyTeasersViewed((block as RegionPromotionTeaser).getTeasers(teasers.indexOf(block)));
    }
}
