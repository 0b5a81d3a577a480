/*
 * Callback with no parameters that calls openRegionSelection on the held view model.
 */
package app.section

import kotlin.jvm.internal.Lambda

class RegionSelectionOpener(
    private val viewModel: SectionViewModel
) : Lambda<Unit>(0), Function0<Unit> {

    override operator fun invoke() {
        viewModel.openRegionSelection();
    }
}
