package app.section

import com.dallania.module.network.model.TeaserBlock
import kotlin.jvm.internal.Lambda

// Content type of a teaser block in the lazy list.
internal object TeaserKey : Lambda<Any>(1), (TeaserBlock) -> Any {
    /**
     * Blocks of one type share a content type, letting the list reuse their compositions.
     */
    override fun invoke(block: TeaserBlock): Any = block.type
}
