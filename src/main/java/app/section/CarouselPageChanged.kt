package app.section

import com.dallania.module.network.model.CarouselTeaser
import com.dallania.module.network.model.TeaserBlock

internal class CarouselPageChanged(
    private val viewModel: SectionViewModel,
    private val block: TeaserBlock,
    private val teasers: List<TeaserBlock>
) {
    fun onPageMoved(i: Int, i1: Int) {
        // Reports the move first, then stores i1 before reading teasers; position -1 if block is
        // absent.
        viewModel.onCarouselPositionChanged(i, i1)
        val teaser = block as CarouselTeaser
        (block as CarouselTeaser).carouselIndex = i1
        viewModel.notifyTeasersViewed(teaser.getTeasers(teasers.indexOf(block)))
    }
}
