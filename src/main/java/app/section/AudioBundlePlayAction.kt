/*
 * Starts playback of an audio bundle's article list; the cast throws ClassCastException for any
 * other block type.
 */
package app.section

import com.dallania.module.network.model.AudioBundleTeaser
import com.dallania.module.network.model.TeaserBlock

internal class AudioBundlePlayAction(
    private val viewModel: SectionViewModel,
    private val block: TeaserBlock
) {
    operator fun invoke() {
        viewModel.playAudioBundle((block as AudioBundleTeaser).articleList)
    }
}
