/*
 * Plays an audio bundle's articles as a queue, starting at the article whose id was tapped.
 */
package app.section

import com.dallania.module.network.model.AudioBundleTeaser
import com.dallania.module.network.model.TeaserBlock

internal class AudioItemSelector(
    private val viewModel: SectionViewModel,
    private val block: TeaserBlock
) {
    operator fun invoke(id: String) {
        val teaser = block as AudioBundleTeaser
        val articles = teaser.articleList
        // index is -1 when no article has that id.
        viewModel.playAudioQueue(
            items = articles,
            index = teaser.articleList.indexOfFirst { it.id == id }
        )
    }
}
