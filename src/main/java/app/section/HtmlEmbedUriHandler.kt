/*
 * Opens a URI from an HTML embed through the view model, together with the embed teaser's tracking
 * events.
 */
package app.section

import com.dallania.module.network.model.HtmlEmbedDataTeaser
import com.dallania.module.network.model.TeaserBlock

internal class HtmlEmbedUriHandler(
    private val viewModel: SectionViewModel,
    private val block: TeaserBlock
) {
    operator fun invoke(uri: String) {
        viewModel.openUriWithTracking(uri, (block as HtmlEmbedDataTeaser).trackingEvents)
    }
}
