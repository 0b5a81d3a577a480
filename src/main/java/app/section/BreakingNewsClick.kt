/*
 * Ignores its string argument and opens the dossier id of the held block, which must be a
 * BreakingNewsTeaser or the cast throws.
 */
package app.section

import com.dallania.module.network.model.BreakingNewsTeaser
import com.dallania.module.network.model.TeaserBlock
import kotlin.jvm.internal.Lambda

class BreakingNewsClick(
    private val viewModel: SectionViewModel,
    private val block: TeaserBlock
) : Lambda<Unit>(1), Function1<String, Unit> {

    override operator fun invoke(it: String) {
        viewModel.openDossier((block as BreakingNewsTeaser).dossierIdOrEmpty);
    }
}
