/*
 * Ignores its string argument and opens the held DossierTeaser's dossier; a null dossierId becomes
 * an empty string before openDossier.
 */
package app.section

import com.dallania.module.network.model.DossierTeaser
import com.dallania.module.network.model.TeaserBlock
import kotlin.jvm.internal.Lambda

class TeaserDossierClick(
    private val viewModel: SectionViewModel,
    private val block: TeaserBlock
) : Lambda<Unit>(1), Function1<String, Unit> {

    override operator fun invoke(it: String) {
        viewModel.openDossier((block as DossierTeaser).dossierId.orEmpty());
    }
}
