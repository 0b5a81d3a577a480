package app.section

import com.dallania.module.network.model.TeaserBlock
import kotlin.jvm.internal.Lambda

// Key of a teaser block in the lazy list.
internal object TeaserHashKey : Lambda<Any>(1), (TeaserBlock) -> Any {
    /**
     * Keys must be unique in the list, so no two blocks may share a hash code.
     */
    override fun invoke(block: TeaserBlock): Any = block.hashCode()
}
