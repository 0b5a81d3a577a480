package app.section

import com.dallania.module.network.model.CarouselTeaser
import com.dallania.module.network.model.TeaserBlock

internal class CarouselPageChanged(
    private val viewModel: SectionViewModel,
    private val block: TeaserBlock,
    private val teasers: List<TeaserBlock>
) {
    fun onPageMoved(currentPosition: Int, newPosition: Int) {
        // Reports the move first, then stores newPosition before reading teasers; position -1 if
        // block is absent.
        viewModel.onCarouselPositionChanged(currentPosition, newPosition)
        val teaser = block as CarouselTeaser
        teaser.carouselIndex = newPosition
        viewModel.notifyTeasersViewed(teaser.getTeasers(teasers.indexOf(block)))
    }
}
